package com.pelrovex.soulbook.chat;

import runtime.RuntimeInitializer;

/**
 * Runnable bound to one activity; it keeps the activity alive while queued.
 */
class ChatShareActivity$1 implements Runnable {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$1.class);
    }

    ChatShareActivity$1(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void run();
}
