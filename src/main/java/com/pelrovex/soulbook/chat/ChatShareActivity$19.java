package com.pelrovex.soulbook.chat;

import runtime.RuntimeInitializer;

/**
 * Runnable bound to one activity; it keeps the activity alive while queued.
 */
class ChatShareActivity$19 implements Runnable {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$19.class);
    }

    ChatShareActivity$19(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void run();
}
