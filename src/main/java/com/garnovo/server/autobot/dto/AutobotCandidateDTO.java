/*
 * Carries one candidate's exam record between layers: identity, exam date, start and end
 * timestamps, progress flags, the machine identifiers used and the set of CandidateSystems
 * entities linked to the candidate. Every field is private and is reached only through a plain
 * getter/setter pair with no validation. A freshly constructed instance therefore holds null for
 * each object field, false for each flag and 0 for the response count until a caller fills it.
 */
package com.garnovo.server.autobot.dto;

import com.garnovo.server.autobot.entities.CandidateSystems;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Set;

public class AutobotCandidateDTO {
	private String registrationNumber;
    private String name;
    /**
     * examDate holds only the calendar day with no time part, while startTime and endTime carry
     * full date-times.
     */
    private LocalDate examDate;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    /**
     * startedExam and endedExam are independent flags; nothing here ties them to whether startTime
     * or endTime is set.
     */
    private boolean startedExam;
    private boolean endedExam;
    private String ipAddress;
    private String osId;
    private String thinClientId;
    /**
     * minuteSeconds is kept as free text, and this class enforces no format on it.
     */
    private String minuteSeconds;
    private int totalResponseCount;
    /**
     * autobot, selfEnded and connected default to false like the other flags.
     */
    private boolean autobot;
    private boolean selfEnded;
    private boolean connected;
    
    /**
     * getCandidatesSystems and setCandidatesSystems pass this Set reference straight through, so a
     * caller's changes to the returned set show up in this DTO.
     */
    private Set<CandidateSystems> candidatesSystems;

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocalDateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(LocalDateTime startTime) {
        this.startTime = startTime;
    }

    public LocalDateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(LocalDateTime endTime) {
        this.endTime = endTime;
    }

    public boolean isStartedExam() {
        return startedExam;
    }

    public void setStartedExam(boolean startedExam) {
        this.startedExam = startedExam;
    }

    public boolean isEndedExam() {
        return endedExam;
    }

    public void setEndedExam(boolean endedExam) {
        this.endedExam = endedExam;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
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

    public String getMinuteSeconds() {
        return minuteSeconds;
    }

    public void setMinuteSeconds(String minuteSeconds) {
        this.minuteSeconds = minuteSeconds;
    }

    public int getTotalResponseCount() {
        return totalResponseCount;
    }

    public void setTotalResponseCount(int totalResponseCount) {
        this.totalResponseCount = totalResponseCount;
    }

    public boolean isAutobot() {
        return autobot;
    }

    public void setAutobot(boolean autobot) {
        this.autobot = autobot;
    }

    public boolean isSelfEnded() {
        return selfEnded;
    }

    public void setSelfEnded(boolean selfEnded) {
        this.selfEnded = selfEnded;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public Set<CandidateSystems> getCandidatesSystems() {
        return candidatesSystems;
    }

    public void setCandidatesSystems(Set<CandidateSystems> candidatesSystems) {
        this.candidatesSystems = candidatesSystems;
    }
    
	public LocalDate getExamDate() {
		return examDate;
	}

	public void setExamDate(LocalDate examDate) {
		this.examDate = examDate;
	}
    
}
