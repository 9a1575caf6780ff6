package com.pelrovex.soulbook.chat;

import androidx.appcompat.widget.SearchView;

import runtime.RuntimeInitializer;

/**
 * Search box listener. The return value tells SearchView whether the query event was handled here.
 */
class ChatShareActivity$2 implements SearchView.OnQueryTextListener {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$2.class);
    }

    ChatShareActivity$2(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    /**
     * Called on every keystroke, including when the text is cleared to empty.
     */
    @Override
    public native boolean onQueryTextChange(String s);

    @Override
    public native boolean onQueryTextSubmit(String string);
}
