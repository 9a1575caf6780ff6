package com.evrilor.chatsdk.api.service;

import runtime.RuntimeInitializer;

public class DorvavioLibImage {
    /**
     * Public and non-final, so code other than getInstance can replace or clear it.
     */
    public static DorvavioLibImage dorvavioLibImage;

    // Binds the native implementations of this class's methods.
    static {
        RuntimeInitializer.onInitialize(DorvavioLibImage.class);
    }

    public static native DorvavioLibImage getInstance();
}
