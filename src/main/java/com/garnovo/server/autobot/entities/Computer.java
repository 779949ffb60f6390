/*
 * JPA entity storing one machine's OS, hardware and network details, with Lombok @Data generating
 * its accessors and a many-to-one link to Center through the center_id column.
 */
package com.garnovo.server.autobot.entities;

import lombok.Data;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

@Data
@Entity
public class Computer {
    /**
     * An allocationSize of 10 lets the provider hand out ten ids per sequence fetch, so stored ids
     * can skip values, for example after a restart.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "comp_generator")
    @SequenceGenerator(name = "comp_generator", sequenceName = "comp_seq", allocationSize = 10)
    private long id;
    private String hostName;
    private String osName;
    private String osUuid;
    private String osPlatform;
    private String osRelease;
    private String thinClientUUID;

    private double totalMemory;
    private String architecture;//CPU

    private String type;
    private double totalHardDiskSize;//Disk
    private String manufacturer;
    private String model;

    private int cpuCores;
    private int cpuProcessors;

    private String netIp;//system IP
    private String netMac;
    private String netSpeed;

    private String brand;
    private double cpuSpeed;
    private double cpuSpeedMax;
    private String chassisType;
    private String baseIp;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "center_id")
    private Center center;
}
