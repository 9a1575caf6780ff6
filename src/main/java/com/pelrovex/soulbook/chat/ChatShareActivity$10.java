/*
 * Cancel button of the settings dialog: closes it and loads the chats anyway, and loadChats checks
 * the contact permission again itself.
 */
package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

class ChatShareActivity$10 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    ChatShareActivity$10(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        ChatShareActivity.loadChats(activity);
    }
}
