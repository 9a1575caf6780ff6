package com.pelrovex.soulbook.chat;

import runtime.RuntimeInitializer;

/**
 * Carries a fixed message together with the activity it acts on, so the text is captured when the
 * runnable is created.
 */
class ChatShareActivity$11 implements Runnable {

    final ChatShareActivity activity;

    final String message;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$11.class);
    }

    ChatShareActivity$11(ChatShareActivity chatShareActivity, String string) {
        this.activity = chatShareActivity;
        // Final, so the message cannot change between scheduling and run.
        this.message = string;
    }

    @Override
    public native void run();
}
