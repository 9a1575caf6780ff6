/*
 * Comparator whose comparison is declared native and runs in the squid library, which the static
 * block loads when the class initializes.
 */
package com.pelrovex.soulbook.chat;

import com.pelrovex.soulbook.chat.model.ConverseModel;

import java.util.Comparator;

class ConverseModelComparator implements Comparator {
    @Override
    public native int compare(Object x, Object y);

    public native int a(ConverseModel first, ConverseModel second);

    static {
        System.loadLibrary("squid");
    }
    ConverseModelComparator(PostShareChatFragment fragment) {

    }
}
