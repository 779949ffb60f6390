/*
 * JPA entity holding one performance sample of a machine (CPU load, memory, swap, network traffic,
 * uptime and user count), linked to an exam and a candidate through the exam_id and candidate_id
 * foreign keys. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.garnovo.server.autobot.entities;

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
public class ComputerPerformance {
  /**
   * Hibernate reserves 250 ids per fetch from compp_seq, so ids can skip values between
   * application restarts.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "compp_generator")
  @SequenceGenerator(
      name = "compp_generator",
      sequenceName = "compp_seq",
      allocationSize = 250)
  private long id;
  private String osId;
  private String thinClientId;
  private double cpuLoad;
  private double ramUsed;
  private double ramFree;
  private double ramTotal;
  private double ramUsedPercent;
  private double memSwapFree;
  private double memSwapTotal;
  private double netSent;
  private double netReceived;
  private double uptime;
  private int usersCount;
  private String mac;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "exam_id")
  private Exam exam;

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "candidate_id")
  private Candidate candidate;
}
