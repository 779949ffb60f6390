/*
 * JPA entity for a candidate, holding identity, progress flags, client and network identifiers,
 * timing and current position. It links to one Exam through exam_id and to any number of
 * CandidateSystems rows that point back at it.
 */
package com.garnovo.server.autobot.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDateTime;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@Entity
public class Candidate {
    /**
     * Ids come from candidate_seq with allocationSize 50, so the provider reserves blocks of 50
     * and the database sequence must advance by the same step.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "candidate_generator")
    @SequenceGenerator(name = "candidate_generator", sequenceName = "candidate_seq", allocationSize = 50)
    private long id;
    private String name;
    private String regNumber;
    private boolean started;
    private boolean completed;
    private boolean connected;
    private boolean autoBotEnded;
    private String ip;
    private String osId;
    private String thinClientId;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private LocalDateTime lastAutoSaveTime;
    private String candidateCurrentTime;
    private String currentSubject;
    private int currentQuestion;

    /**
     * Lazy, excluded from toString and equals/hashCode, and hidden from JSON, so printing,
     * comparing or serializing a Candidate does not load the exam.
     */
    @JsonIgnore
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "exam_id")
    private Exam exam;

    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "candidate")
    private Set<CandidateSystems> candidateSystems;
}
