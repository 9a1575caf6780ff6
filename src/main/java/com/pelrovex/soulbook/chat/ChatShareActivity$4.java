package com.pelrovex.soulbook.chat;

import android.view.View;

import runtime.RuntimeInitializer;

/**
 * View click listener bound to one activity.
 */
class ChatShareActivity$4 implements View.OnClickListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$4.class);
    }

    ChatShareActivity$4(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public native void onClick(View view);
}
