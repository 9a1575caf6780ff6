package com.dorvavio.restapi.utils;

/**
 * Returns elapsed milliseconds between [startTime] and now.
 */
public final class ExensionsKt {
    /**
     * Wall-clock based, so a clock change during a request can make the result negative.
     */
    public static final long elapsedSince(long startTime) {
        return System.currentTimeMillis() - startTime;
    }
}
