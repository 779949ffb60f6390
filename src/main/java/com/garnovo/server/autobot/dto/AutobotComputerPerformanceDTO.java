/*
 * Carries one snapshot of a machine's resource readings, keyed by its osId and thinClientId and
 * tagged with a MAC string. Every reading except usersCount is a double, stored through plain
 * getter/setter pairs that do no conversion or range check. Because of this, ramUsedPercent is
 * kept exactly as given and is not computed from ramUsed and ramTotal here.
 */
package com.garnovo.server.autobot.dto;

public class AutobotComputerPerformanceDTO {
	private String osId;
    private String thinClientId;
    /**
     * This class does not normalise cpuLoad or the RAM and swap figures, so their units and scale
     * are whatever the filling code supplies.
     */
    private double cpuLoad;
    private double ramUsed;
    private double ramFree;
    private double ramTotal;
    private double ramUsedPercent;
    /**
     * Only free and total swap are kept; used swap, if needed, is the difference of the two.
     */
    private double memSwapFree;
    private double memSwapTotal;
    private double netSent; //subi
    private double netReceived; //bajo

    /**
     * uptime is a double, so fractional values survive; usersCount is the only integer reading.
     */
    private  double uptime;
    private int usersCount;
    private String mac;
	public String getOsId() {
		return osId;
	}
	public void setOsId(String osId) {
		this.osId = osId;
	}
	public String getThinClientId() {
		return thinClientId;
	}
	public void setThinClientId(String thinClientId) {
		this.thinClientId = thinClientId;
	}
	public double getCpuLoad() {
		return cpuLoad;
	}
	public void setCpuLoad(double cpuLoad) {
		this.cpuLoad = cpuLoad;
	}
	public double getRamUsed() {
		return ramUsed;
	}
	public void setRamUsed(double ramUsed) {
		this.ramUsed = ramUsed;
	}
	public double getRamFree() {
		return ramFree;
	}
	public void setRamFree(double ramFree) {
		this.ramFree = ramFree;
	}
	public double getRamTotal() {
		return ramTotal;
	}
	public void setRamTotal(double ramTotal) {
		this.ramTotal = ramTotal;
	}
	public double getRamUsedPercent() {
		return ramUsedPercent;
	}
	public void setRamUsedPercent(double ramUsedPercent) {
		this.ramUsedPercent = ramUsedPercent;
	}
	public double getMemSwapFree() {
		return memSwapFree;
	}
	public void setMemSwapFree(double memSwapFree) {
		this.memSwapFree = memSwapFree;
	}
	public double getMemSwapTotal() {
		return memSwapTotal;
	}
	public void setMemSwapTotal(double memSwapTotal) {
		this.memSwapTotal = memSwapTotal;
	}
	public double getNetSent() {
		return netSent;
	}
	public void setNetSent(double netSent) {
		this.netSent = netSent;
	}
	public double getNetReceived() {
		return netReceived;
	}
	public void setNetReceived(double netReceived) {
		this.netReceived = netReceived;
	}
	public double getUptime() {
		return uptime;
	}
	public void setUptime(double uptime) {
		this.uptime = uptime;
	}
	public int getUsersCount() {
		return usersCount;
	}
	public void setUsersCount(int usersCount) {
		this.usersCount = usersCount;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
    
}
