package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.utils.DocumentFileUtils;

import runtime.RuntimeInitializer;

import java.util.ArrayList;

/**
 * Document selection callback for the activity. a receives the chosen files, and b and c receive
 * other lists.
 */
class ChatShareActivity$12 implements DocumentFileUtils.DocumentSelectionListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$12.class);
    }

    ChatShareActivity$12(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    /**
     * Static helper that takes the listener explicitly, so code outside the listener's own methods
     * can call it.
     */
    public static native void d(ChatShareActivity$12 listener, ArrayList arrayList);

    private native void e(ArrayList arrayList);

    @Override
    public native void onDocumentsReady(ArrayList files);

    @Override
    public native void onError(ArrayList arrayList);

    @Override
    public native void onFilesReady(ArrayList arrayList);
}
