package com.pelrovex.soulbook.chat.model;

import com.ui.chat.commons.models.Message;
import com.ui.chat.commons.models.User;

import java.util.ArrayList;

/**
 * A conversation row with its members, last message and unread count.
 */
public class RecentlyContact {
    private String id;
    private String dialogPhoto;
    private String dialogName;
    private String dialogType;
    private ArrayList<User> users;
    private Message lastMessage;
    private boolean isHeader, isSelected, online, isChecked;
    private int unreadCount;

    /**
     * The isHeader argument is never assigned, so isHeader() returns false until setHeader is
     * called.
     */
    public RecentlyContact(String id, String dialogPhoto, String dialogName, ArrayList<User> users, Message lastMessage, boolean online, String dialogType, int unreadCount, boolean isChecked, boolean isHeader, boolean isSelected) {
        this.id = id;
        this.dialogPhoto = dialogPhoto;
        this.dialogName = dialogName;
        this.users = users;
        this.lastMessage = lastMessage;
        this.online = online;
        this.dialogType = dialogType;
        this.unreadCount = unreadCount;
        this.isChecked = isChecked;
        this.isSelected = isSelected;
    }

    public String getDialogName() {
        return dialogName;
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

    public Message getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this contact.
     */
    public ArrayList<User> getUsers() {
        return users;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }
}
