/*
 * Carries the chat type, conversation id and end time for one conversation-delete request, all
 * kept as strings through plain accessors.
 */
package com.evrilor.chatsdk.messaging.database.model;

public class ConversationDeleteIQModel {

    private String chatType;
    private String conversationId;
    /**
     * Held as a String here, whereas ConversationDeleteIds keeps its delete time as a Long.
     */
    private String endTime;

    public String getChatType() {
        return chatType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
