/*
 * Settings button of the dialog shown after the contact permission is refused: opens the app's
 * settings page, and coming back from it reloads the chats.
 */
package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

class ChatShareActivity$9 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    ChatShareActivity$9(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        ChatShareActivity.openAppSettings(activity);
    }
}
