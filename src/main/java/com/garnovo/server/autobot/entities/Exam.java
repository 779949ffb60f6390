/*
 * JPA entity for an exam session at a center, holding its schedule, its started, ended, created
 * and uploaded flags, and the candidates it owns. The center and candidate links are lazy and left
 * out of JSON output by @JsonIgnore.
 */
package com.garnovo.server.autobot.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Entity
@NoArgsConstructor
public class Exam {

  /**
   * Ids come from exam_seq, with 10 reserved per sequence fetch.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "exam_generator")
  @SequenceGenerator(
      name = "exam_generator",
      sequenceName = "exam_seq",
      allocationSize = 10)
  private long id;

  private String examName;
  private int duration;
  private int capacity;
  private int session;
  private LocalDate examDate;
  private boolean started;
  private boolean ended;
  private LocalDateTime startTime;
  private LocalDateTime endTime;
  private int examTimer;
  private boolean created;

  /**
   * The column is NOT NULL with a database default of false, so rows inserted without this value
   * read as not uploaded.
   */
  @Column(nullable = false, columnDefinition = "boolean default false")
  private boolean uploaded;

  @JsonIgnore
  @ManyToOne(fetch = FetchType.LAZY)
  private Center center;

  /**
   * Candidate.exam holds the foreign key; every operation on an exam cascades to its candidates,
   * and a candidate dropped from this list is deleted.
   */
  @JsonIgnore
  @OneToMany(
      fetch = FetchType.LAZY,
      cascade = CascadeType.ALL,
      orphanRemoval = true,
      mappedBy = "exam")
  private List<Candidate> candidates;

  /**
   * Leaves started, created and uploaded false, examTimer 0, and center and candidates null.
   */
  public Exam(long id, String examName, int duration, int capacity, int session, LocalDate examDate,
      LocalDateTime startTime, LocalDateTime endTime, boolean ended) {
    this.id = id;
    this.examName = examName;
    this.duration = duration;
    this.capacity = capacity;
    this.session = session;
    this.examDate = examDate;
    this.startTime = startTime;
    this.endTime = endTime;
    this.ended = ended;
  }
}
