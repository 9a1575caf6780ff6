package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.utils.DocumentFileUtils;

import runtime.RuntimeInitializer;

import java.util.ArrayList;

/**
 * Document selection callback with the same shape as ChatShareActivity$12, kept as its own class
 * for a separate selection path.
 */
class ChatShareActivity$13 implements DocumentFileUtils.DocumentSelectionListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$13.class);
    }

    ChatShareActivity$13(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    /**
     * Static helper that takes the listener explicitly, so code outside the listener's own methods
     * can call it.
     */
    public static native void d(ChatShareActivity$13 listener, ArrayList arrayList);

    private native void e(ArrayList arrayList);

    @Override
    public native void onDocumentsReady(ArrayList files);

    @Override
    public native void onError(ArrayList arrayList);

    @Override
    public native void onFilesReady(ArrayList arrayList);
}
