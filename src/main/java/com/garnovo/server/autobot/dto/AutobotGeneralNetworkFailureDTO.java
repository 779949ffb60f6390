/*
 * Describes one network outage affecting several computers: when the connection was lost, a count
 * of affected machines and a free-text detail string. affectedComputers is stored on its own and
 * is not derived from computersDetail.
 */
package com.garnovo.server.autobot.dto;

import java.time.LocalDateTime;

public class AutobotGeneralNetworkFailureDTO {
	private LocalDateTime lostAt;

    private int affectedComputers;

    private String computersDetail;

	public LocalDateTime getLostAt() {
		return lostAt;
	}

	public void setLostAt(LocalDateTime lostAt) {
		this.lostAt = lostAt;
	}

	public int getAffectedComputers() {
		return affectedComputers;
	}

	public void setAffectedComputers(int affectedComputers) {
		this.affectedComputers = affectedComputers;
	}

	public String getComputersDetail() {
		return computersDetail;
	}

	public void setComputersDetail(String computersDetail) {
		this.computersDetail = computersDetail;
	}
    
}
