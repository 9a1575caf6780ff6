/*
 * Holds a checked exception type raised with a fixed not-initialized message.
 */
package com.evrilor.chatsdk.mam.exceptions;

public final class HybidAlgoException {

    public static final class NotInit extends Exception {
        public NotInit() {
            super("HybidAlgo: Not initialized");
        }
    }

}
