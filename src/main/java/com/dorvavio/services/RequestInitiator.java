package com.dorvavio.services;

import android.content.Context;
import android.content.Intent;

import runtime.RuntimeInitializer;

/**
 * Base class that builds and sends intents aimed at targetClass within the given context.
 */
public abstract class RequestInitiator {

    private Class targetClass;
    protected final Context context;

    static {
        RuntimeInitializer.onInitialize(RequestInitiator.class);
    }

    protected native Intent a(int requestCode);

    protected native void b(Intent intent);

    /**
     * The context and target class are fixed at construction; context is final.
     */
    public RequestInitiator(Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }
}
