package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

import runtime.RuntimeInitializer;

/**
 * Network callback for the activity. Its onFailure, onSessionError and onSuccess overrides receive
 * the response as a plain Object.
 */
class ChatShareActivity$16 extends NetworkCallback {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$16.class);
    }

    /**
     * Holds the activity strongly, so a slow request keeps it alive until the callback completes.
     */
    ChatShareActivity$16(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void onFailure(Object o);

    @Override
    public native void onSessionError(Object o);

    @Override
    public native void onSuccess(Object o);
}
