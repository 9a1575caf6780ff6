/*
 * Done button listener installed in setUpViews; onDoneClicked checks that a chat is chosen before
 * anything is sent.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

class ChatShareActivity$4 implements View.OnClickListener {

    final ChatShareActivity activity;

    ChatShareActivity$4(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public void onClick(View view) {
        ChatShareActivity.onDoneClicked(activity, view);
    }
}
