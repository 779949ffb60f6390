/*
 * Unchecked signal that a requested candidate does not exist; message is optional.
 */
package com.garnovo.server.autobot.exceptions;

public class CandidateDoesNotExistException extends RuntimeException{

    public CandidateDoesNotExistException() {
    }

    public CandidateDoesNotExistException(String message) {
        super(message);
    }
}
