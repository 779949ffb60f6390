/*
 * Unchecked signal that a candidate has already finished; no throws clause needed.
 */
package com.garnovo.server.autobot.exceptions;

public class CandidateAlreadyFinishedException  extends  RuntimeException{
    public CandidateAlreadyFinishedException() {
    }

    public CandidateAlreadyFinishedException(String message) {
        super(message);
    }
}
