/*
 * Unchecked signal that a looked-up resource is absent; message is optional.
 */
package com.garnovo.server.autobot.exceptions;

public class ResourceNotFoundException  extends RuntimeException{
    public ResourceNotFoundException(String message) {
        super(message);
    }

    public ResourceNotFoundException() {
    }
}
