/*
 * Same shape as the other native runnables: run has no Java body, and RuntimeInitializer receives
 * the class when it first loads.
 */
package com.pelrovex.soulbook.chat;

import runtime.RuntimeInitializer;

class ChatShareActivity$17 implements Runnable {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$17.class);
    }

    ChatShareActivity$17(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void run();
}
