/*
 * Persists one failure record with its time, an affected-computer count, free-form detail text and
 * a lazy link to one Exam.
 */
package com.garnovo.server.autobot.entities;

import java.time.LocalDateTime;

import javax.persistence.Column;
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
public class GeneralNetworkFailure {
  /**
   * Ids come from gnf_seq, fetched 50 at a time, so stored ids can have gaps.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "gnf_generator")
  @SequenceGenerator(
      name = "gnf_generator",
      sequenceName = "gnf_seq",
      allocationSize = 50)
  private long id;
  private LocalDateTime lostAt;
  private int affectedComputers;
  /**
   * A text column lifts the default 255-character limit.
   */
  @Column(columnDefinition = "text")
  private String computersDetail;

  /**
   * Excluded so Lombok's toString, equals and hashCode never load the lazy exam.
   */
  @ToString.Exclude
  @EqualsAndHashCode.Exclude
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "exam_id")
  private Exam exam;
}
