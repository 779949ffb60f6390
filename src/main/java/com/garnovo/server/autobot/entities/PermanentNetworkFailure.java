/*
 * Persists one candidate's permanent loss of connection as a JPA entity. It records the computer's
 * IP, OS and thin-client ids, when the candidate was last seen and when the record was made, and
 * links lazily to its candidate and exam.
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
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Entity
@Data
public class PermanentNetworkFailure {
    /**
     * Hibernate takes ids from pnetf_seq in blocks of 100, so the database sequence must step by
     * 100 as well.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE,generator = "pnetf_generator")
    @SequenceGenerator(name="pnetf_generator",sequenceName = "pnetf_seq",allocationSize = 100)
    private long id;
    private String ip;
    private String osId;
    private String thinClientId;
    private LocalDateTime lastSeen;
    private String registrationNumber;
    private LocalDateTime recordedAt;
    /**
     * Both lazy links are left out of toString, equals and hashCode, so a record loaded outside
     * its session can be logged or put in a set without loading its candidate or exam.
     */
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "candidate_id")
    private Candidate candidate;
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "exam_id")
    private Exam exam;
}
