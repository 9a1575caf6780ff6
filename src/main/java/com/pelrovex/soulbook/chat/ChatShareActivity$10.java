package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

import runtime.RuntimeInitializer;

/**
 * Dialog button listener bound to one activity; n is the button or item index the dialog reports.
 */
class ChatShareActivity$10 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$10.class);
    }

    ChatShareActivity$10(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int n);
}
