package com.pelrovex.soulbook.chat;

/**
 * Runnable bound to one activity; it keeps the activity alive while queued.
 */
class ChatShareActivity$15 implements Runnable {

    final ChatShareActivity activity;

    ChatShareActivity$15(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public void run() {
        ChatShareActivity.H0(activity);
    }
}
