/*
 * Bundles everything uploaded for one exam into a single object: the AutobotExam itself plus five
 * lists covering computers, network failures, permanent failures, general failures and performance
 * snapshots. Lists are stored and returned by reference and have no defaults. A list that was
 * never set therefore reads as null rather than empty, and consumers need a null check before
 * iterating.
 */
package com.garnovo.server.autobot.dto;

import java.util.List;

public class AutobotUploadModel {
	private AutobotExam exam;
	
    /**
     * computers and computerPerformanceList are separate lists; nothing here pairs their entries
     * by index or by machine id.
     */
    private List<AutobotComputerDTO> computers;

    /**
     * Holds AutobotNetworkFailureDTO entries, kept apart from the permanent and general failure
     * lists that follow.
     */
    private List<AutobotNetworkFailureDTO> networkFailureList;

    private List<AutobotPermanentNetworkFailureDTO> permanentNetworkFailureList;

    private List<AutobotGeneralNetworkFailureDTO> generalNetworkFailureList;

    private List<AutobotComputerPerformanceDTO> computerPerformanceList;

	public AutobotExam getExam() {
		return exam;
	}

	public void setExam(AutobotExam exam) {
		this.exam = exam;
	}

	public List<AutobotComputerDTO> getComputers() {
		return computers;
	}

	public void setComputers(List<AutobotComputerDTO> computers) {
		this.computers = computers;
	}

	public List<AutobotNetworkFailureDTO> getNetworkFailureList() {
		return networkFailureList;
	}

	public void setNetworkFailureList(List<AutobotNetworkFailureDTO> networkFailureList) {
		this.networkFailureList = networkFailureList;
	}

	public List<AutobotPermanentNetworkFailureDTO> getPermanentNetworkFailureList() {
		return permanentNetworkFailureList;
	}

	public void setPermanentNetworkFailureList(List<AutobotPermanentNetworkFailureDTO> permanentNetworkFailureList) {
		this.permanentNetworkFailureList = permanentNetworkFailureList;
	}

	public List<AutobotGeneralNetworkFailureDTO> getGeneralNetworkFailureList() {
		return generalNetworkFailureList;
	}

	public void setGeneralNetworkFailureList(List<AutobotGeneralNetworkFailureDTO> generalNetworkFailureList) {
		this.generalNetworkFailureList = generalNetworkFailureList;
	}

	public List<AutobotComputerPerformanceDTO> getComputerPerformanceList() {
		return computerPerformanceList;
	}

	public void setComputerPerformanceList(List<AutobotComputerPerformanceDTO> computerPerformanceList) {
		this.computerPerformanceList = computerPerformanceList;
	}
}
