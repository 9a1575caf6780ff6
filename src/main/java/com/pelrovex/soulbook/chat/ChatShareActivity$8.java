package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

import runtime.RuntimeInitializer;

/**
 * Dialog button listener bound to one activity; n is the index the dialog reports.
 */
class ChatShareActivity$8 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$8.class);
    }

    ChatShareActivity$8(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int n);
}
