/*
 * JPA entity for a center with name, reference number, state, address and capacity; CenterDTO
 * carries these same six fields.
 */
package com.garnovo.server.autobot.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;

import lombok.Data;

@Data
@Entity
public class Center {
    /**
     * allocationSize 1 means each new Center takes its own next value from center_seq, unlike the
     * blocks of 50 used for the candidate and cs ids.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "center_generator")
    @SequenceGenerator(name = "center_generator", sequenceName = "center_seq", allocationSize = 1)
    private long id;
    private String centerName;
    private String referenceNumber;
    private String state;
    private String address;
    private int capacity;
}
