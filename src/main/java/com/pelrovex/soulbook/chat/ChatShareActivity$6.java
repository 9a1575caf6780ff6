package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.model.FrequentlyContact;

import runtime.RuntimeInitializer;

import java.util.Comparator;

/**
 * Raw Comparator for FrequentlyContact. Mixing other element types into the sorted list fails with
 * ClassCastException.
 */
class ChatShareActivity$6 implements Comparator {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$6.class);
    }

    ChatShareActivity$6(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    /**
     * Typed comparison that compare forwards to.
     */
    public native int a(FrequentlyContact frequentlyContact, FrequentlyContact frequentlyContact2);

    @Override
    public native int compare(Object o1, Object o2);
}
