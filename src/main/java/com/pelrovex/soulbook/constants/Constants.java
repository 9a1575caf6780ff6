/*
 * Groups fixed user-facing HTTP error messages in a nested interface, whose fields are implicitly
 * public, static and final.
 */
package com.pelrovex.soulbook.constants;

/**
 * Common constants class
 */
public interface Constants {

    interface HttpErrorMessage {
        String FORBIDDEN = "Seems like you haven't permitted to do this operation!";
        String INTERNET_CONNECTION_SLOW_ERROR = "Internet connection is slow";
        String INTERNAL_SERVER_ERROR = "Our server is under maintenance. " +
                "We will resolve shortly!";
    }
}
