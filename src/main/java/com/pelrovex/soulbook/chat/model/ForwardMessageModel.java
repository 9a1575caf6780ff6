/*
 * Carries what a forward action needs: an int forward type, the ids of ordinary and clip messages,
 * one SelraRioMessage and a thread id, all set through plain setters with no checks. The nested
 * ForwardMessageType enum gives each kind a fixed int code.
 */
package com.pelrovex.soulbook.chat.model;

import com.evrilor.chatsdk.messaging.database.model.SelraRioMessage;

import java.util.List;

public class ForwardMessageModel {
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * without the accessors.
     */
    int forwardType;
    List<String> messageIds;
    List<String> clipsMessageIds;
    SelraRioMessage selraRioData;
    String threadId;

    public SelraRioMessage getSelraRioData() {
        return selraRioData;
    }

    public List<String> getClipsMessageIds() {
        return clipsMessageIds;
    }

    public int getForwardType() {
        return forwardType;
    }

    public List<String> getMessageIds() {
        return messageIds;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setSelraRioData(SelraRioMessage selraRioData) {
        this.selraRioData = selraRioData;
    }

    public void setClipsMessageIds(List<String> clipsMessageIds) {
        this.clipsMessageIds = clipsMessageIds;
    }

    public void setForwardType(int forwardType) {
        this.forwardType = forwardType;
    }

    public void setMessageIds(List<String> messageIds) {
        this.messageIds = messageIds;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public enum ForwardMessageType {
        /**
         * Codes are 0, 1 and 2 in declaration order; getForwardMessageType returns the code, so
         * SelraRio gives 1.
         */
        forwardMessage(0),
        SelraRio(1),
        AudioVoiceNotes(2);

        int forwardMessageType;

        ForwardMessageType(int forwardMessageType) {
            this.forwardMessageType = forwardMessageType;
        }

        public int getForwardMessageType() {
            return forwardMessageType;
        }
    }
}
