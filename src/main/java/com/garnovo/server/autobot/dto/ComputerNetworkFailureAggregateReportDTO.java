/*
 * Pairs a thin client id with a long count for aggregate failure reports.
 */
package com.garnovo.server.autobot.dto;

/**
 * This is the sumary for the counts of
 * each network failure
 */
public class ComputerNetworkFailureAggregateReportDTO {

    /**
     * Leaves thinClientId null and count 0 until setters run.
     */
    public ComputerNetworkFailureAggregateReportDTO(){
        
    }

    /**
     * Fills both fields in one call, mirroring the candidate variant but keyed by thinClientId
     * instead of registration number.
     */
    public ComputerNetworkFailureAggregateReportDTO(String thinClientId, long count) {
        this.thinClientId = thinClientId;
        this.count = count;
    }

    private String thinClientId;
    private long count;

    public String getThinClientId() {
        return thinClientId;
    }

    public void setThinClientId(String thinClientId) {
        this.thinClientId = thinClientId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
