/*
 * Carries one thin-client identifier, with Lombok-generated getter, setter, equality and toString.
 */
package com.garnovo.server.autobot.dto;

import lombok.Data;

@Data
public class ConnectedComputerDetail {
    private String thinClientId;
}
