/*
 * Holds shared network constants, and its private constructor keeps it from ever being
 * instantiated.
 */
package com.pelrovex.soulbook.networkservice;

public final class NetworkConstants {

    /**
     * Response code reported where the listener has no real status code to pass on.
     */
    public static final int UNUSED_RESPONSE_CODE = -1;

    private NetworkConstants() {
    }
}
