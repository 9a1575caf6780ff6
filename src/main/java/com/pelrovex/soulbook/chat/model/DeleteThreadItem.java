/*
 * Describes one chat thread by its id, type, name, image and mute flag, plus an optional list of
 * label ids, with getters and setters for each.
 */
package com.pelrovex.soulbook.chat.model;

import com.evrilor.chatsdk.messaging.database.model.LabelId;

import java.util.List;

public class DeleteThreadItem {
    String threadId;
    String threadType;
    String threadName;
    String threadImage;
    boolean isMuted;
    /**
     * The constructor does not set this list, so it stays null until setLabelIds is called; code
     * that reads getLabelIds has to allow for null.
     */
    List<LabelId> labelIds;

    /**
     * All five values are given by position, and the three string parameters come in the order id,
     * type, name, then image, so a misordered call still compiles.
     */
    public DeleteThreadItem(String threadId, String threadType, String threadName, String threadImage, boolean isMuted) {
        this.threadId = threadId;
        this.threadType = threadType;
        this.threadName = threadName;
        this.threadImage = threadImage;
        this.isMuted = isMuted;
    }

    public List<LabelId> getLabelIds() {
        return labelIds;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getThreadImage() {
        return threadImage;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getThreadType() {
        return threadType;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setLabelIds(List<LabelId> labelIds) {
        this.labelIds = labelIds;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setThreadImage(String threadImage) {
        this.threadImage = threadImage;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThreadType(String threadType) {
        this.threadType = threadType;
    }
}
