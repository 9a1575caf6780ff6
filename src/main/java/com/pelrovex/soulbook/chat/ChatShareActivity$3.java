package com.pelrovex.soulbook.chat;

import android.content.DialogInterface;

import com.ui.chat.utils.AudioFileMetaData;

import runtime.RuntimeInitializer;

/**
 * Dialog listener that carries the audio metadata, so the click acts on the file chosen when the
 * dialog was built.
 */
class ChatShareActivity$3 implements DialogInterface.OnClickListener {

    final ChatShareActivity activity;

    final AudioFileMetaData audioMetaData;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$3.class);
    }

    ChatShareActivity$3(ChatShareActivity chatShareActivity, AudioFileMetaData audioFileMetaData2) {
        this.activity = chatShareActivity;
        this.audioMetaData = audioFileMetaData2;
    }

    @Override
    public native void onClick(DialogInterface dialogInterface, int n);
}
