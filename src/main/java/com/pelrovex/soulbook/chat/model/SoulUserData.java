/*
 * Describes a user entry with id, name, picture URL, phone number, status, privacy and update
 * time, plus a flag marking entries that act as headers. equals treats any header argument as
 * equal only to another header and otherwise matches on userId. Four constructors fill different
 * subsets of the fields, and the rest keep their defaults.
 */
package com.pelrovex.soulbook.chat.model;

public class SoulUserData {
    private String userId;
    private String name;
    private String profilePictureUrl;
    private boolean isHeader;
    private String number;
    /**
     * Defaults to false; the two full constructors set it from their isContact argument.
     */
    private boolean isSoulBook = false;
    private int userStatus;
    private long updatedAt;
    /**
     * Starts at 1 and keeps that value when the updatedAt constructor or the short constructors
     * are used.
     */
    private int chatPrivacy = 1;

    @Override
    public boolean equals(Object o) {
        // Any object of this class whose isHeader flag is set equals only another header. That can make
        // equals asymmetric: header.equals(x) can differ from x.equals(header).
        if ((o != null && getClass() == o.getClass()) && ((SoulUserData) o).isHeader) {
            return isHeader;
        }
        // Non-header comparisons match on userId alone, exactly and with case, ignoring every
        // other field.
        if ((o != null && getClass() == o.getClass()) && ((SoulUserData) o).userId.equals(userId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Leaves every other field at its default: null strings, false flags, 0 status and time, and
     * chatPrivacy 1.
     */
    public SoulUserData(String userId) {
        this.userId = userId;
    }

    /**
     * The two full overloads differ only in the last parameter: an int argument picks this one and
     * leaves updatedAt at 0, while a long picks the next and leaves chatPrivacy at 1.
     */
    public SoulUserData(String userId, String name, String profileImage, boolean isHeader, String number, boolean isContact, int userStatus, int chatPrivacy) {
        this.userId = userId;
        this.name = name;
        this.profilePictureUrl = profileImage;
        this.isHeader = isHeader;
        this.number = number;
        // The isContact argument lands in isSoulBook.
        this.isSoulBook = isContact;
        this.userStatus = userStatus;
        this.chatPrivacy = chatPrivacy;
    }

    public SoulUserData(String userId, String name, String profileImage, boolean isHeader, String number, boolean isContact, int userStatus, long updatedAt) {
        this.userId = userId;
        this.name = name;
        this.profilePictureUrl = profileImage;
        this.isHeader = isHeader;
        this.number = number;
        this.isSoulBook = isContact;
        this.userStatus = userStatus;
        this.updatedAt = updatedAt;
    }

    public SoulUserData() {
    }

    public int getChatPrivacy() {
        return chatPrivacy;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isSoulBook() {
        return isSoulBook;
    }

    public void setChatPrivacy(int chatPrivacy) {
        this.chatPrivacy = chatPrivacy;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public void setSoulBook(boolean soulBook) {
        isSoulBook = soulBook;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
