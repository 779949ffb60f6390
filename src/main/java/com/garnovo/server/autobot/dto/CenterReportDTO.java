/*
 * Holds a centre-level report as four int figures and one int array, with plain accessors that
 * store values exactly as given.
 */
package com.garnovo.server.autobot.dto;

public class CenterReportDTO {

    /**
     * capacityVsRealized and the other comparison-style fields each hold a single int, whose
     * meaning is fixed by the code that sets it.
     */
    private int capacityVsRealized;

    private int startedVsEnded;

    private int endedByCandidate;

    private int standAloneRam;

    /**
     * Uses C-style array syntax. The getter and setter share this array reference, so edits
     * through either side are seen by the other, and it stays null until set.
     */
    private int cpuRamUtilization [];


	public int getCapacityVsRealized() {
		return capacityVsRealized;
	}

	public void setCapacityVsRealized(int capacityVsRealized) {
		this.capacityVsRealized = capacityVsRealized;
	}

	public int getStartedVsEnded() {
		return startedVsEnded;
	}

	public void setStartedVsEnded(int startedVsEnded) {
		this.startedVsEnded = startedVsEnded;
	}

	public int getEndedByCandidate() {
		return endedByCandidate;
	}

	public void setEndedByCandidate(int endedByCandidate) {
		this.endedByCandidate = endedByCandidate;
	}

	public int getStandAloneRam() {
		return standAloneRam;
	}

	public void setStandAloneRam(int standAloneRam) {
		this.standAloneRam = standAloneRam;
	}

	public int[] getCpuRamUtilization() {
		return cpuRamUtilization;
	}

	public void setCpuRamUtilization(int[] cpuRamUtilization) {
		this.cpuRamUtilization = cpuRamUtilization;
	}
}
