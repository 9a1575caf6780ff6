/*
 * Pairs a MessageModel with the thread id and chat type it belongs to, all set by the constructor
 * and changeable through setters.
 */
package com.pelrovex.soulbook.chat.model;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class QueueMessageModel {
    /**
     * These fields have no access modifier, so classes in this package can also reach them
     * directly.
     */
    String threadId;
    String chatType;
    MessageModel messageModel;

    public QueueMessageModel(String threadId, String chatType, MessageModel messageModel) {
        this.threadId = threadId;
        this.chatType = chatType;
        this.messageModel = messageModel;
    }

    public String getChatType() {
        return chatType;
    }

    public MessageModel getMessageModel() {
        return messageModel;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setMessageModel(MessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
