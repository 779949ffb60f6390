/*
 * Immutable row that mirrors the Candidate entity's id, regNumber, name, startTime, endTime and
 * currentQuestion and adds a responseCount. Every field is set once by the seven-argument
 * constructor and only read afterwards, since no setters exist.
 */
package com.garnovo.server.autobot.dto;

import java.time.LocalDateTime;

public class ResponseCountDTO {

    /**
     * Argument order matters for positional callers: the two LocalDateTime values come start then
     * end, and currentQuestion is an int while the id and responseCount are longs.
     */
    public ResponseCountDTO(long id, String regNumber, String name, LocalDateTime startTime, LocalDateTime endTime,
            int currentQuestion, long responseCount) {
        this.id = id;
        this.regNumber = regNumber;
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentQuestion = currentQuestion;
        this.responseCount = responseCount;
    }

    private long id;
    private String regNumber;
    private String name;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private int currentQuestion;
    private long responseCount;

    public long getId() {
        return id;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getName() {
        return name;
    }

    public LocalDateTime getStartTime() {
        return startTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public long getResponseCount() {
        return responseCount;
    }
}
