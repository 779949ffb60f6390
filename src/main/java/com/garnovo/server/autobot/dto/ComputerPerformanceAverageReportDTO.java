/*
 * Read-only result carrying averaged CPU and RAM figures for one osId; all three values are fixed
 * by the constructor, and no setters exist to change them later.
 */
package com.garnovo.server.autobot.dto;

public class ComputerPerformanceAverageReportDTO {

    public ComputerPerformanceAverageReportDTO(String osId, double averageCpu, double averageRam) {
        this.osId = osId;
        this.averageCpu = averageCpu;
        this.averageRam = averageRam;
    }

    private String osId;
    private double averageCpu;
    private double averageRam;

    public String getOsId() {
        return osId;
    }

    public double getAverageCpu() {
        return averageCpu;
    }

    public double getAverageRam() {
        return averageRam;
    }
}
