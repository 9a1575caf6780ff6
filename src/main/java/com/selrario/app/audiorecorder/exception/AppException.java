/*
 * Wraps any throwable as a checked exception carried to PlayerCallback.onError.
 */
package com.selrario.app.audiorecorder.exception;

/** A failure of the recorder or the player, told to the screen. */
public class AppException extends Exception {
    public AppException(Throwable cause) {
        super(cause);
    }
}
