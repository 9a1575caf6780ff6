/*
 * Holds one row of a chat list: the thread's id, title, image, type and labels, its last message
 * as text, id and MessageModel, the linked ContactModel, and counters, timestamps and flags for
 * selection, presence, muting and typing. All state is plain fields set and read through
 * accessors, with a few conversions: setLabelIds wraps integer ids in LabelId objects and appends
 * them, getImage turns null into an empty string, and the muted flag is reached through two getter
 * names and two setter names. ThreadType gives three named thread categories fixed integer codes.
 */
package com.evrilor.chatsdk.messaging.database.model;

import java.util.ArrayList;
import java.util.List;

public class ChatList {

    private boolean isChecked;
    private boolean isOnline;
    private boolean isThreadMuted;

    /**
     * The three counters start at 0 and change only through their setters; nothing here derives
     * one from another.
     */
    private int unreadCount = 0;
    private int count = 0;
    private int contactedCount = 0;

    private long lastChatClearedTimestamp;
    private long lastMarkerTimestamp = 0;

    private ContactModel contactModel;
    private MessageModel lastMessageModel;
    private List<LabelId> labelIds;
    private String id;
    private String image;
    private String title;
    private String type;
    private String typedUserName;
    private String lastMessage;
    private String lastMessageId;

    private String isTyped;
    private String isTyping;
    /**
     * Starts at 0 so getLastTimestamp returns 0 rather than null before any set, and
     * setLastTimestamp takes a primitive, so that setter cannot store null.
     */
    private Long lastTimestamp = (long) 0;

    /**
     * Appends to the list rather than replacing it: calling this twice with [1, 2] leaves four
     * entries, LabelId(1), LabelId(2), LabelId(1), LabelId(2). The list is created on first use,
     * and a null argument throws NullPointerException in the loop.
     */
    public void setLabelIds(List<Integer> labelIdValues) {

        if (labelIds == null) {
            labelIds = new ArrayList<>();
        }

        for (Integer labelIdValue : labelIdValues) {
            LabelId labelId = new LabelId(labelIdValue);
            labelIds.add(labelId);
        }
    }

    /**
     * The boxed argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setLastMarkerTimestamp(Long lastMarkerTimestamp) {
        this.lastMarkerTimestamp = lastMarkerTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    /**
     * Each constant carries a fixed code, ALL 0, WORK 1, OTHERS 2, returned by getThreadType.
     */
    public enum ThreadType {
        ALL(0), WORK(1), OTHERS(2);

        private int type;

        ThreadType(int type) {
            this.type = type;
        }

        public int getThreadType() {
            return this.type;
        }
    }

    public ContactModel getContactModel() {
        return contactModel;
    }

    public int getContactedCount() {
        return contactedCount;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        // Callers always get a non-null string: a null image comes back as "".
        if (image == null) {
            return "";
        }
        return image;
    }

    /**
     * Null until setLabelIds runs; afterwards it is the same list that setLabelIds appends to, not
     * a copy.
     */
    public List<LabelId> getLabelIds() {
        return labelIds;
    }

    public long getLastChatClearedTimestamp() {
        return lastChatClearedTimestamp;
    }

    public long getLastMarkerTimestamp() {
        return lastMarkerTimestamp;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public MessageModel getLastMessageModel() {
        return lastMessageModel;
    }

    public Long getLastTimestamp() {
        return lastTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypedUserName() {
        return typedUserName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * isMuted and isThreadMuted read the same field, which setIsMuted and setThreadMuted both
     * write.
     */
    public boolean isMuted() {
        return isThreadMuted;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isThreadMuted() {
        return isThreadMuted;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContactModel(ContactModel contactModel) {
        this.contactModel = contactModel;
    }

    public void setContactedCount(int contactedCount) {
        this.contactedCount = contactedCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsMuted(boolean isThreadMuted) {
        this.isThreadMuted = isThreadMuted;
    }

    public void setLastChatClearedTimestamp(long lastChatClearedTimestamp) {
        this.lastChatClearedTimestamp = lastChatClearedTimestamp;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public void setLastMessageModel(MessageModel lastMessageModel) {
        this.lastMessageModel = lastMessageModel;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setThreadMuted(boolean threadMuted) {
        isThreadMuted = threadMuted;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypedUserName(String typedUserName) {
        this.typedUserName = typedUserName;
    }

    /**
     * The value goes to the isTyping field, which typingState returns.
     */
    public void setTypingState(String typingState) {
        this.isTyping = typingState;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String typingState() {
        return isTyping;
    }
}
