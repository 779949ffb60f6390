/*
 * Mutable holder for an exam report: seven int counters plus a map and two lists, each read and
 * written through a plain getter and setter pair with no checks or derived values. Counters start
 * at zero and the three collection fields start null until set, so readers must allow for null.
 */
package com.garnovo.server.autobot.dto;

import com.garnovo.server.autobot.entities.Computer;

import java.util.HashMap;
import java.util.List;

public class ExamReportDTO {
    /**
     * No setter checks its argument, so counts may be negative and nothing ties totalSubmitted to
     * totalStarted.
     */
    private int totalStarted;
    private int totalSubmitted;
    /**
     * The field name starts with get, so its accessors are getGetTotalSubmittedBot and
     * setGetTotalSubmittedBot.
     */
    private int getTotalSubmittedBot;
    private int generalFailure;
    private int networkLoss;
    private int permanentNetworkLoss;
    private int capacity;
    /**
     * Declared as the concrete HashMap, so the setter accepts only a HashMap and not any Map.
     */
    private HashMap<Integer, Integer> responseAnalysisModel;
    private List<ComputerPerformanceAverageReportDTO> computerPerformances;
    private List<Computer> computers;

    public int getTotalStarted() {
        return totalStarted;
    }

    public void setTotalStarted(int totalStarted) {
        this.totalStarted = totalStarted;
    }

    public int getTotalSubmitted() {
        return totalSubmitted;
    }

    public void setTotalSubmitted(int totalSubmitted) {
        this.totalSubmitted = totalSubmitted;
    }

    public int getGetTotalSubmittedBot() {
        return getTotalSubmittedBot;
    }

    public void setGetTotalSubmittedBot(int getTotalSubmittedBot) {
        this.getTotalSubmittedBot = getTotalSubmittedBot;
    }

    public int getGeneralFailure() {
        return generalFailure;
    }

    public void setGeneralFailure(int generalFailure) {
        this.generalFailure = generalFailure;
    }

    public int getNetworkLoss() {
        return networkLoss;
    }

    public void setNetworkLoss(int networkLoss) {
        this.networkLoss = networkLoss;
    }

    public int getPermanentNetworkLoss() {
        return permanentNetworkLoss;
    }

    public void setPermanentNetworkLoss(int permanentNetworkLoss) {
        this.permanentNetworkLoss = permanentNetworkLoss;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public HashMap<Integer, Integer> getResponseAnalysisModel() {
        // Returns the stored map itself, so a caller's edits change this report's contents.
        return responseAnalysisModel;
    }

    public void setResponseAnalysisModel(HashMap<Integer, Integer> responseAnalysisModels) {
        // Keeps the caller's map reference rather than a copy; the two list setters below do the
        // same.
        this.responseAnalysisModel = responseAnalysisModels;
    }

    public List<ComputerPerformanceAverageReportDTO> getComputerPerformances() {
        return computerPerformances;
    }

    public void setComputerPerformances(List<ComputerPerformanceAverageReportDTO> computerPerformances) {
        this.computerPerformances = computerPerformances;
    }

    public List<Computer> getComputers() {
        return computers;
    }

    public void setComputers(List<Computer> computers) {
        this.computers = computers;
    }
}
