/*
 * Comparator whose compare is native; the static block passes the class to RuntimeInitializer when
 * it loads, before compare can be called. No ordering rule is visible in Java here.
 */
package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.model.ConverseModel;

import runtime.RuntimeInitializer;

import java.util.Comparator;

class ChatShareActivity$5 implements Comparator {

    final ChatShareActivity activity;

    static {
        RuntimeInitializer.onInitialize(ChatShareActivity$5.class);
    }

    ChatShareActivity$5(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    public native int a(ConverseModel converseModel, ConverseModel converseModel2);

    @Override
    public native int compare(Object o1, Object o2);
}
