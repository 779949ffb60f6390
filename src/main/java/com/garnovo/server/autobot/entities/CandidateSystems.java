/*
 * JPA entity recording one thin client, IP address and osId seen for a candidate; many such rows
 * can belong to the same Candidate through candidate_id.
 */
package com.garnovo.server.autobot.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;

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

@Data
@Entity
public class CandidateSystems {
    /**
     * Ids are drawn from cs_seq in blocks of 50, matching the step the database sequence must use.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "cs_generator")
    @SequenceGenerator(name = "cs_generator", sequenceName = "cs_seq", allocationSize = 50)
    private long id;
    private String thinClientID;
    private String ipAddress;
    private String osId;

    /**
     * Owning side of Candidate.candidateSystems, so this field must be set to store the link. Its
     * exclusions from JSON, toString and equality also stop the two-way link from recursing.
     */
    @JsonIgnore
    @ToString.Exclude
    @EqualsAndHashCode.Exclude
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "candidate_id")
    private Candidate candidate;
}
