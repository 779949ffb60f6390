/*
 * JPA entity recording one candidate login: registration number, login time, IP and numeric
 * computer id, linked many-to-one to an Exam.
 */
package com.garnovo.server.autobot.entities;

import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

import lombok.Data;

@Entity
@Data
public class Relogin {
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE,generator = "relogin_generator")
    @SequenceGenerator(name="relogin_generator",sequenceName = "relogin_seq",allocationSize = 10)
    private long id;
    private String regNumber;
    private LocalDateTime loginTime;
    private String ip;
    private long computerUUID;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "exam_id")
    private Exam exam;
}
