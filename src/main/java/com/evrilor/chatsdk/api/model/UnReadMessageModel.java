/*
 * Mutable holder for one thread's unread summary: thread id, type, name, title and image, a
 * message string with its MessageModel and id, two int counts, a message type and a timestamp. No
 * setter validates or derives anything, so each getter returns exactly what was last stored. The
 * strings, the MessageModel and the Long timestamp start null, and both counts start at 0.
 */
package com.evrilor.chatsdk.api.model;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class UnReadMessageModel {
    private String threadId;
    private String threadType;
    private String threadName;
    private String title;
    private String threadImage;
    /**
     * The message text and messageModel are set independently, and nothing keeps one in step with
     * the other.
     */
    private String message;
    private MessageModel messageModel;
    private String messageId;
    /**
     * Plain ints with no range check, so any value a caller sets, including a negative one, is
     * kept as given.
     */
    private int unReadChatCount;
    private int unReadMissedCallCount;
    private String messageType;
    /**
     * A boxed Long: getTimestamp returns null until a value is set, so unboxing the result without
     * a check throws NullPointerException.
     */
    private Long timestamp;

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadType() {
        return threadType;
    }

    public void setThreadType(String threadType) {
        this.threadType = threadType;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThreadImage() {
        return threadImage;
    }

    public void setThreadImage(String threadImage) {
        this.threadImage = threadImage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MessageModel getMessageModel() {
        return messageModel;
    }

    /**
     * Stores the given reference rather than a copy, so later changes to that MessageModel show
     * through getMessageModel.
     */
    public void setMessageModel(MessageModel messageModel) {
        this.messageModel = messageModel;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getUnReadChatCount() {
        return unReadChatCount;
    }

    public void setUnReadChatCount(int unReadChatCount) {
        this.unReadChatCount = unReadChatCount;
    }

    public int getUnReadMissedCallCount() {
        return unReadMissedCallCount;
    }

    public void setUnReadMissedCallCount(int unReadMissedCallCount) {
        this.unReadMissedCallCount = unReadMissedCallCount;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
