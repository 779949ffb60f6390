/*
 * Records one permanent network failure entry: the computer's ip, osId and thinClientId, the
 * candidate registrationNumber and two timestamps, each held through a plain getter/setter pair.
 */
package com.garnovo.server.autobot.dto;

import java.time.LocalDateTime;

public class AutobotPermanentNetworkFailureDTO {

    /**
     * ip is kept as a plain String with no format check.
     */
    private String ip;

    private String osId;

    private String thinClientId;

    /**
     * lastSeen and recordedAt are separate zone-less LocalDateTime values, and this class neither
     * orders nor compares them.
     */
    private LocalDateTime lastSeen;

	/**
	 * registrationNumber links the entry to a candidate only by value; no candidate object is
	 * held.
	 */
	private String registrationNumber;

	private LocalDateTime recordedAt;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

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

	public LocalDateTime getLastSeen() {
		return lastSeen;
	}

	public void setLastSeen(LocalDateTime lastSeen) {
		this.lastSeen = lastSeen;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public LocalDateTime getRecordedAt() {
		return recordedAt;
	}

	public void setRecordedAt(LocalDateTime recordedAt) {
		this.recordedAt = recordedAt;
	}
}
