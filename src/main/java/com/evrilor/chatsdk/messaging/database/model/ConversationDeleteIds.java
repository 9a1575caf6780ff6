/*
 * Pairs a conversation id with the time it was deleted.
 */
package com.evrilor.chatsdk.messaging.database.model;

public class ConversationDeleteIds {

    private String conversationId;
    /**
     * Boxed Long, so it is null until setDeleteTime is called.
     */
    private Long deleteTime;

    public String getConversationId() {
        return conversationId;
    }

    public Long getDeleteTime() {
        return deleteTime;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDeleteTime(Long deleteTime) {
        this.deleteTime = deleteTime;
    }

}
