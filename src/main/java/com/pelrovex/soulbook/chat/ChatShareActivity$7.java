package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

import runtime.RuntimeInitializer;

/**
 * Dialog button listener bound to one activity; n is the index the dialog reports.
 */
class ChatShareActivity$7 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$7.class);
    }

    ChatShareActivity$7(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int n);
}
