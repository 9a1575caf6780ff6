package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

import runtime.RuntimeInitializer;

/**
 * Dialog button listener bound to one activity; n is the index the dialog reports.
 */
class ChatShareActivity$9 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$9.class);
    }

    ChatShareActivity$9(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int n);
}
