/*
 * Mutable holder for one computer's host, operating-system, hardware and network attributes, read
 * and written only through its paired getters and setters. Each setter stores its argument
 * unchanged, with no validation or conversion, so any shape or range checks belong to the caller.
 * Unset String fields stay null while the double and int fields stay 0, so a reader cannot tell a
 * reported zero from a value that was never set.
 */
package com.garnovo.server.autobot.dto;

public class AutobotComputerDTO {
	private String hostName;
	private String osName;
	private String osUuid;
	private String osPlatform;
	private String osRelease;
	/**
	 * Kept apart from osUuid: the two identifiers are stored and returned independently, and
	 * neither is derived from the other.
	 */
	private String thinClientUUID;
	/**
	 * Stored as a double with no unit applied here; the value is kept exactly as set, so its unit
	 * is whatever the sender used.
	 */
	private double totalMemory;
	private String architecture;
	private String type;
	/**
	 * Like totalMemory, a raw double with no conversion or unit handling in this class.
	 */
	private double totalHardDiskSize;
	private String manufacturer;
	private String model;
	/**
	 * Cores and processors are independent counts; nothing here checks that one is at least the
	 * other, and both read 0 until set.
	 */
	private int cpuCores;
	private int cpuProcessors;
	private String netIp;
	private String netMac;
	/**
	 * Held as text, unlike the numeric cpuSpeed fields, so any number inside it is never parsed or
	 * compared here.
	 */
	private String netSpeed;
	private String brand;
	/**
	 * cpuSpeed and cpuSpeedMax are set separately; no check keeps cpuSpeed at or below
	 * cpuSpeedMax.
	 */
	private double cpuSpeed;
	private double cpuSpeedMax;
	private String chassisType;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getOsUuid() {
		return osUuid;
	}

	public void setOsUuid(String osUuid) {
		this.osUuid = osUuid;
	}

	public String getOsPlatform() {
		return osPlatform;
	}

	public void setOsPlatform(String osPlatform) {
		this.osPlatform = osPlatform;
	}

	public String getOsRelease() {
		return osRelease;
	}

	public void setOsRelease(String osRelease) {
		this.osRelease = osRelease;
	}

	public String getThinClientUUID() {
		return thinClientUUID;
	}

	public void setThinClientUUID(String thinClientUUID) {
		this.thinClientUUID = thinClientUUID;
	}

	public double getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(double totalMemory) {
		this.totalMemory = totalMemory;
	}

	public String getArchitecture() {
		return architecture;
	}

	public void setArchitecture(String architecture) {
		this.architecture = architecture;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getTotalHardDiskSize() {
		return totalHardDiskSize;
	}

	public void setTotalHardDiskSize(double totalHardDiskSize) {
		this.totalHardDiskSize = totalHardDiskSize;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getCpuCores() {
		return cpuCores;
	}

	public void setCpuCores(int cpuCores) {
		this.cpuCores = cpuCores;
	}

	public int getCpuProcessors() {
		return cpuProcessors;
	}

	public void setCpuProcessors(int cpuProcessors) {
		this.cpuProcessors = cpuProcessors;
	}

	public String getNetIp() {
		return netIp;
	}

	public void setNetIp(String netIp) {
		this.netIp = netIp;
	}

	public String getNetMac() {
		return netMac;
	}

	public void setNetMac(String netMac) {
		this.netMac = netMac;
	}

	public String getNetSpeed() {
		return netSpeed;
	}

	public void setNetSpeed(String netSpeed) {
		this.netSpeed = netSpeed;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public double getCpuSpeed() {
		return cpuSpeed;
	}

	public void setCpuSpeed(double cpuSpeed) {
		this.cpuSpeed = cpuSpeed;
	}

	public double getCpuSpeedMax() {
		return cpuSpeedMax;
	}

	public void setCpuSpeedMax(double cpuSpeedMax) {
		this.cpuSpeedMax = cpuSpeedMax;
	}

	public String getChassisType() {
		return chassisType;
	}

	public void setChassisType(String chassisType) {
		this.chassisType = chassisType;
	}
}
