/*
 * Shows a message as a short toast once runOnUiThread runs it; the copy listeners and the PDF task
 * hand it over rather than touching the view directly.
 */
package com.pelrovex.soulbook.chat;

class ChatShareActivity$11 implements Runnable {

    final ChatShareActivity activity;

    final String message;

    ChatShareActivity$11(ChatShareActivity chatShareActivity, String string) {
        this.activity = chatShareActivity;
        this.message = string;
    }

    @Override
    public void run() {
        ChatShareActivity.showToast(activity, message);
    }
}
