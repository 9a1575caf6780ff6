package com.pelrovex.soulbook.chat;

/**
 * Runnable bound to one activity; it keeps the activity alive while queued.
 */
class ChatShareActivity$17 implements Runnable {

    final ChatShareActivity activity;

    ChatShareActivity$17(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public void run() {
        ChatShareActivity.access$13100(activity);
    }
}
