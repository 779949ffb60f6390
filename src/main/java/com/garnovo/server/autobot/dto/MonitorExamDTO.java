/*
 * Gathers the counts and candidate list for monitoring one exam into a single object filled
 * through setters. With only the implicit default constructor, every counter and the duration
 * start at zero, and examTimer and candidateList start null until set, so readers must handle
 * null.
 */
package com.garnovo.server.autobot.dto;

import com.garnovo.server.autobot.entities.Candidate;

import java.util.List;

public class MonitorExamDTO {
    private int totalStarted;
    private int totalLogin;
    /**
     * The getter and setter pass this array by reference, so a caller that changes its elements
     * also changes this object's state.
     */
    private int[] examTimer;
    /**
     * Held as a long, unlike the int duration in ExamDTO.
     */
    private long duration;
    private int totalSubmitted;
    private int networkFailures;
    private int generalNetworkFailures;
    private int permanentNetworkLoss;
    /**
     * Stored as given, not copied, so changes to the caller's list show through getCandidateList.
     */
    private List<Candidate> candidateList;

    public int getTotalStarted() {
        return totalStarted;
    }

    public void setTotalStarted(int totalStarted) {
        this.totalStarted = totalStarted;
    }

    public int getTotalLogin() {
        return totalLogin;
    }

    public void setTotalLogin(int totalLogin) {
        this.totalLogin = totalLogin;
    }

    public int[] getExamTimer() {
        return examTimer;
    }

    public void setExamTimer(int[] examTimer) {
        this.examTimer = examTimer;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTotalSubmitted() {
        return totalSubmitted;
    }

    public void setTotalSubmitted(int totalSubmitted) {
        this.totalSubmitted = totalSubmitted;
    }

    public int getNetworkFailures() {
        return networkFailures;
    }

    public void setNetworkFailures(int networkFailures) {
        this.networkFailures = networkFailures;
    }

    public int getGeneralNetworkFailures() {
        return generalNetworkFailures;
    }

    public void setGeneralNetworkFailures(int generalNetworkFailures) {
        this.generalNetworkFailures = generalNetworkFailures;
    }

    public List<Candidate> getCandidateList() {
        return candidateList;
    }

    public void setCandidateList(List<Candidate> candidateList) {
        this.candidateList = candidateList;
    }

    public int getPermanentNetworkLoss() {
        return permanentNetworkLoss;
    }

    public void setPermanentNetworkLoss(int permanentNetworkLoss) {
        this.permanentNetworkLoss = permanentNetworkLoss;
    }
}
