/*
 * Plain bean for one row of the contact sync list. Nothing is checked, and each field stays null,
 * 0 or false until its setter runs.
 */
package com.pelrovex.soulbook.authentication.model;

/**
 * A phone book contact as listed on the contact sync screen, or a section header row. A contact
 * with a soulbook user id is on the app; contactStatus holds its connect state (1 sent,
 * 2 connected, 3 blocked, 4 pending, 5 invite, 0 syncing).
 */
public class PhoneContactTemp {

    private String name;
    private String sbFullName;
    private String soulbookUserId;
    private String profilePicture;
    /**
     * Left unset, this stays 0, which by the codes above reads as syncing.
     */
    private int contactStatus;
    /**
     * False by default, so a new object is a contact row until setHeader(true) is called.
     */
    private boolean header;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSbFullName() {
        return sbFullName;
    }

    public void setSbFullName(String sbFullName) {
        this.sbFullName = sbFullName;
    }

    public String getSoulbookUserId() {
        return soulbookUserId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
