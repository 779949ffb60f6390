/*
 * Unchecked signal that a center being created already exists; message optional.
 */
package com.garnovo.server.autobot.exceptions;

public class CenterExistsException extends RuntimeException {
    public CenterExistsException() {
    }

    public CenterExistsException(String message) {
        super(message);
    }
}
