/*
 * Mutable description of one exam: its name, timing, capacity, session, lifecycle flags and the
 * candidates assigned to it, exposed through plain getters and setters that store values
 * unchanged.
 */
package com.garnovo.server.autobot.dto;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class AutobotExam {
	private String examName;
	/**
	 * duration and examTimer are separate ints; no unit or relation between them is enforced here.
	 */
	private int duration;
	private int capacity;
	private int session;
	private LocalDate examDate;
	/**
	 * started, ended and created are independent flags: nothing here stops ended being true while
	 * started is false, or ties them to startTime and endTime.
	 */
	private boolean started;
	private boolean ended;
	private LocalDateTime startTime;
	private LocalDateTime endTime;
	private int examTimer;
	private boolean created;
	/**
	 * The setter keeps the given list reference, not a copy, so later changes to that list show
	 * through getCandidates; the field is null until set.
	 */
	private List<AutobotCandidateDTO> candidates;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int getSession() {
		return session;
	}

	public void setSession(int session) {
		this.session = session;
	}

	public LocalDate getExamDate() {
		return examDate;
	}

	public void setExamDate(LocalDate examDate) {
		this.examDate = examDate;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public boolean isEnded() {
		return ended;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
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

	public int getExamTimer() {
		return examTimer;
	}

	public void setExamTimer(int examTimer) {
		this.examTimer = examTimer;
	}

	public boolean isCreated() {
		return created;
	}

	public void setCreated(boolean created) {
		this.created = created;
	}

	public List<AutobotCandidateDTO> getCandidates() {
		return candidates;
	}

	public void setCandidates(List<AutobotCandidateDTO> candidates) {
		this.candidates = candidates;
	}
}
