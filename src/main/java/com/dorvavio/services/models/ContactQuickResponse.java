/*
 * Gson model of a contact sync reply: the server's fetch time and two ContactSyncData lists, with
 * plain getters and setters and no further logic.
 */
package com.dorvavio.services.models;

import com.dorvavio.model.ContactSyncData;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class ContactQuickResponse {
    /**
     * JSON keys differ from field names: serverFetchTime fills lastUpdatedTime and users fills
     * userContacts. Renaming a field keeps the mapping, but changing a SerializedName value breaks
     * it. A key missing from the JSON leaves its field null.
     */
    @SerializedName("serverFetchTime")
    Date lastUpdatedTime;
    @SerializedName("contacts")
    List<ContactSyncData> contacts;
    @SerializedName("users")
    List<ContactSyncData> userContacts;

    public List<ContactSyncData> getContacts() {
        return contacts;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public List<ContactSyncData> getUserContacts() {
        return userContacts;
    }

    public void setContacts(List<ContactSyncData> contacts) {
        this.contacts = contacts;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setUserContacts(List<ContactSyncData> userContacts) {
        this.userContacts = userContacts;
    }
}
