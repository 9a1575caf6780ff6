/*
 * Lazily creates a single shared instance on the first getInstance call and returns it afterwards;
 * the class holds no other state.
 */
package com.evrilor.chatsdk.messaging.data;

public class MessageListData {
    private static MessageListData messageListData;

    public static MessageListData getInstance() {
        if (messageListData == null) {
            messageListData = new MessageListData();
        }
        return messageListData;
    }
}
