/*
 * Unchecked error raised for cloud monitor failures, with an optional message.
 */
package com.garnovo.server.autobot.exceptions;

public class CloudMonitorException extends RuntimeException {
    public CloudMonitorException() {
    }

    public CloudMonitorException(String message) {
        super(message);
    }
}
