/*
 * Orders chats newest first by getUpdatedAt; showData sorts the loaded list with it.
 */
package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.model.FrequentlyContact;

import java.util.Comparator;

class ChatShareActivity$6 implements Comparator {

    final ChatShareActivity activity;

    ChatShareActivity$6(ChatShareActivity chatShareActivity) {
        this.activity = chatShareActivity;
    }

    public int compareNewestFirst(FrequentlyContact frequentlyContact, FrequentlyContact frequentlyContact2) {
        // The arguments are swapped so larger times come first, e.g. 200 sorts before 100;
        // Long.compare avoids the overflow that subtracting longs could give.
        return Long.compare(frequentlyContact2.getUpdatedAt(), frequentlyContact.getUpdatedAt());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNewestFirst((FrequentlyContact) o1, (FrequentlyContact) o2);
    }
}
