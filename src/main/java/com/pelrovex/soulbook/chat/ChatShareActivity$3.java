/*
 * Yes button of the audio prompt: closes it and sends the audio with the caption held in the
 * metadata. The chosen names and ids are read when the button is pressed, not when the dialog was
 * built.
 */
package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

import com.ui.chat.utils.AudioFileMetaData;

class ChatShareActivity$3 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    final AudioFileMetaData audioMetaData;

    ChatShareActivity$3(ChatShareActivity chatShareActivity, AudioFileMetaData audioFileMetaData2) {
        this.activity = chatShareActivity;
        this.audioMetaData = audioFileMetaData2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
        ChatShareActivity.onAudioShareConfirmed(activity, audioMetaData.getAudioCaption(), ChatShareActivity.getSelectedNames(activity),
                ChatShareActivity.getSelectedUserIds(activity));
    }
}
