/*
 * Carries one exam's schedule and status as a mutable data holder. Lombok's @Data supplies
 * getters, setters, equals, hashCode and toString, and each of the three constructors fills a
 * different subset of fields.
 */
package com.garnovo.server.autobot.dto;

import lombok.Data;

import java.time.LocalDate;
import java.time.LocalDateTime;

@Data
public class ExamDTO {
    private long id;
    private String examName;
    private int duration;
    private int capacity;
    private int session;
    private LocalDate examDate;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private boolean ended;
    /**
     * No constructor sets connected or created, so they stay 0 and false until their setters run.
     */
    private int connected;
    private boolean created;

    public ExamDTO(long id, String examName, int duration, int capacity, int session, LocalDate examDate, LocalDateTime startTime, LocalDateTime endTime, boolean ended) {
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

    /**
     * Leaves startTime and endTime null and ended false.
     */
    public ExamDTO(long id, String examName, int duration, int capacity, int session, LocalDate examDate) {
        this.id = id;
        this.examName = examName;
        this.duration = duration;
        this.capacity = capacity;
        this.session = session;
        this.examDate = examDate;
    }

    public ExamDTO() {
    }
}
