package com.pelrovex.soulbook.chat.model;

import android.text.TextUtils;

import com.evrilor.chatsdk.messaging.database.model.LabelId;
import com.ui.chat.commons.models.Message;
import com.ui.chat.commons.models.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View model for one chat list row. SUGGESTED_TYPE is a public static field that is not final, so
 * any code can change it.
 */
public class ConverseModel {
    public static int SUGGESTED_TYPE = 1;
    private String id;
    private String dialogName;
    private String dialogPhoto;
    private ArrayList<User> users;
    private Message lastMessage;
    private int unreadCount;
    private boolean isOnline;
    private String dialogType;
    private boolean isChecked;
    private String itemType;
    private boolean isAdminUser;
    private int userRequestType;
    private int converseModelType;
    private String contactName;
    private String mobileNumber;
    private String typedUserName;

    /**
     * Starts false. The constructor never sets it, nor labelIds, mobileNumber, typing state or the
     * timestamp fields.
     */
    private boolean isMessageSearched = false;
    private String isTyping;
    private boolean isMuted;

    private List<LabelId> labelIds;

    private long lastChatClearedTimestamp;

    private long contactUpdatedAt;

    private long lastMarkerTime;
    public ConverseModel(String id, String dialogName,
                         String dialogPhoto, ArrayList<User> users,
                         Message lastMessage, int unreadCount,
                         boolean isOnline, String dialogType,
                         boolean isChecked, String itemType,
                         boolean isAdminUser, int converseModelType,
                         int userRequestType, boolean isMuted,
                         String contactName, long contactUpdatedAt) {
        this.id = id;
        this.dialogName = dialogName;
        this.dialogPhoto = dialogPhoto;
        this.users = users;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.isOnline = isOnline;
        this.dialogType = dialogType;
        this.isChecked = isChecked;
        this.itemType = itemType;
        this.isAdminUser = isAdminUser;
        this.converseModelType = converseModelType;
        this.userRequestType = userRequestType;
        this.isMuted = isMuted;
        this.contactName = contactName;
        this.contactUpdatedAt = contactUpdatedAt;
    }

    /**
     * Empty, null or the literal text "null" fall back to a fixed display name.
     */
    public String getDialogName() {

        if (!TextUtils.isEmpty(dialogName) && !dialogName.equals("null"))
            return dialogName;
        else
            return "Dorvavio User";
    }
    /**
     * Hashes the id without regard to case, as equals compares it, so hash-based sets and maps
     * treat equal rows as duplicates.
     */
    @Override
    public int hashCode() {
        return id != null ? id.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {

        if (o == null || getClass() != o.getClass()) return false;
        ConverseModel you = (ConverseModel) o;
        // Compares ids ignoring case. Throws NullPointerException if this id is null.
        return this.id.equalsIgnoreCase(you.id);

    }

    /**
     * Returns the same field as getDialogType.
     */
    public String getChatType() {
        return dialogType;
    }
    public String getContactName() {
        return contactName;
    }

    public long getContactUpdatedAt() {
        return contactUpdatedAt;
    }

    public int getConverseModelType() {
        return converseModelType;
    }

    public String getDialogPhoto() {
        return dialogPhoto;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getId() {
        return id;
    }

    public List<LabelId> getLabelIds() {
        return labelIds;
    }

    public long getLastChatClearedTimestamp() {
        return lastChatClearedTimestamp;
    }

    public long getLastMarkerTime() {
        return lastMarkerTime;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Same value as isOnline.
     */
    public boolean getOnlineStatus() {
        return isOnline;
    }

    public String getTypedUserName() {
        return typedUserName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getUserRequestType() {
        return userRequestType;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public boolean isAdminUser() {
        return isAdminUser;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isMessageSearched() {
        return isMessageSearched;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public String itemType() {
        return itemType;
    }

    public void setAdminUser(boolean adminUser) {
        isAdminUser = adminUser;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactUpdatedAt(long contactUpdatedAt) {
        this.contactUpdatedAt = contactUpdatedAt;
    }

    public void setConverseModelType(int converseModelType) {
        this.converseModelType = converseModelType;
    }

    public void setDialogName(String dialogName) {
        this.dialogName = dialogName;
    }

    public void setDialogPhoto(String dialogPhoto) {
        this.dialogPhoto = dialogPhoto;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }
    public void setLabelIds(List<LabelId> labelIds) {
        this.labelIds = labelIds;
    }

    public void setLastChatClearedTimestamp(long lastChatClearedTimestamp) {
        this.lastChatClearedTimestamp = lastChatClearedTimestamp;
    }

    public void setLastMarkerTime(long lastMarkerTime) {
        this.lastMarkerTime = lastMarkerTime;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }


    public void setMessageSearched(boolean messageSearched) {
        isMessageSearched = messageSearched;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }
    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Same effect as setOnline.
     */
    public void setOnlineStatus(boolean onlineStatus) {
        isOnline = onlineStatus;
    }

    public void setTypedUserName(String typedUserName) {
        this.typedUserName = typedUserName;
    }

    public void setTypingStatus(String isTyping) {
        this.isTyping = isTyping;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserRequestType(int userRequestType) {
        this.userRequestType = userRequestType;
    }

    public String typingState() {
        return isTyping;
    }
}
