package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.model.ConverseModel;

import java.util.Comparator;

/**
 * Raw Comparator. compare casts both arguments to ConverseModel, so sorting a list holding other
 * types fails with ClassCastException.
 */
class ChatShareActivity$5 implements Comparator {

    final ChatShareActivity activity;

    ChatShareActivity$5(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    /**
     * Typed comparison that compare forwards to.
     */
    public int a(ConverseModel converseModel, ConverseModel converseModel2) {
        return Long.compare(converseModel2.getContactUpdatedAt(), converseModel.getContactUpdatedAt());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return a((ConverseModel) o1, (ConverseModel) o2);
    }
}
