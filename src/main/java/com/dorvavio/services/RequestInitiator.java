package com.dorvavio.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Base class that builds and sends intents aimed at targetClass within the given context.
 */
public abstract class RequestInitiator {

    private Class targetClass;
    protected final Context context;

    /**
     * An intent for the target service carrying the request code the service dispatches on.
     */
    protected Intent createIntent(int requestCode) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(DorvavioApiService.METHOD_EXTRA, requestCode);
        return intent;
    }

    /**
     * Queues the intent as work for the target service; one job id per service class, as
     * JobIntentService requires.
     */
    protected void send(Intent intent) {
        JobIntentService.enqueueWork(context, targetClass, targetClass.getName().hashCode(), intent);
    }

    /**
     * The context and target class are fixed at construction; context is final.
     */
    public RequestInitiator(Context context, Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }
}
