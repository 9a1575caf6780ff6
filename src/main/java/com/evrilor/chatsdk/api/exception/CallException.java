/*
 * Checked exception that carries only a message, passed straight to Exception's constructor.
 */
package com.evrilor.chatsdk.api.exception;

public class CallException extends Exception {
    public CallException(String message)
    {
        super(message);
    }
}
