/*
 * Pairs a candidate registration number with a long count for aggregate network failure reports.
 */
package com.garnovo.server.autobot.dto;

public class CandidateNetworkFailureAggregateReportDTO {
    /**
     * Leaves registrationNumber null and count 0 until setters run.
     */
    public CandidateNetworkFailureAggregateReportDTO(){

    }

    /**
     * Sets both fields in one step; count is a long, so totals beyond int range fit.
     */
    public CandidateNetworkFailureAggregateReportDTO(String registrationNumber, long count) {
        this.registrationNumber = registrationNumber;
        this.count = count;
    }

    private String registrationNumber;
    private long count;

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
