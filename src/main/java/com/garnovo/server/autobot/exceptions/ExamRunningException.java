/*
 * Unchecked exception for conflicts with a running exam; message is optional.
 */
package com.garnovo.server.autobot.exceptions;

public class ExamRunningException extends RuntimeException {
    public ExamRunningException() {
    }

    public ExamRunningException(String message) {
        super(message);
    }
}
