/*
 * Holds three string identifiers for one failure report (a registration number, an OS id and a
 * thin-client id) through plain getters and setters; nothing validates them, so any of them may be
 * null.
 */
package com.garnovo.server.autobot.dto;

public class GeneralNetworkFailureDTO {
    private String regNo;
    private String osId;
    private String thinClientId;

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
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
}
