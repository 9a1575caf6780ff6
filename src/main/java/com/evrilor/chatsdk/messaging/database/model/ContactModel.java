/*
 * Describes one chat contact as read from JSON by Gson or built in code, with id, image, display
 * names, handle, admin and friend flags, an update time and a roster-update flag. Gson accepts
 * alternate keys for id, image and platformName, and getName chooses between the local name and
 * platformName.
 */
package com.evrilor.chatsdk.messaging.database.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ContactModel {


    /**
     * Gson reads this from either "id" or "member" but writes it under "id"; image and
     * platformName follow the same rule with "memberImage" and "memberName".
     */
    @SerializedName(value = "id", alternate = {"member"})
    private String id;
    @SerializedName(value = "image", alternate = {"memberImage"})
    private String image;

    @SerializedName(value = "platformName", alternate = {"memberName"})
    private String platformName;

    @SerializedName("isAdmin")
    private boolean isAdmin;

    private boolean isFriend;
    private String name;

    /**
     * Starts as "" for objects made with new; setHandleName can still store null.
     */
    @SerializedName("handleName")
    private String handleName = "";
    private long updatedAt;
    boolean isRosterUpdate;

    /**
     * Falls back to platformName when name is null or empty, e.g. name "" and platformName "Sam"
     * returns "Sam"; if both are empty the result is platformName as stored.
     */
    public String getName() {
        return !TextUtils.isEmpty(name) ? name : platformName;
    }

    /**
     * Returns name as stored, without the platformName fallback of getName.
     */
    public String getContactName(){
        return name;
    }




    public String getHandleName() {
        return handleName;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPlatformName() {
        return platformName;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public boolean isRosterUpdate() {
        return this.isRosterUpdate;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setHandleName(String handleName) {
        this.handleName = handleName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setRosterUpdate(boolean rosterUpdate) {
        isRosterUpdate = rosterUpdate;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
