/*
 * Carries one candidate's exam state as a Lombok data class with getters, setters, equals,
 * hashCode, toString, an empty constructor and an all-fields constructor whose parameters follow
 * the field order below.
 */
package com.garnovo.server.autobot.dto;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CandidateDTO {
    private long id;
    private String name;
    private String regNumber;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private boolean completed;
    private int[] candidateCurrentTime;
    private int currentQuestion;
    private String currentSubject;
    private int duration;
    private int numberOfQuestions;
}
