/*
 * Plain Gson payload for a feedback post: category, email, message, image names, OS version, phone
 * model and platform. Each is written under the capitalised JSON key given in its @SerializedName.
 * Setters store values as given with no checks, and imageNames keeps the caller's list reference.
 */
package com.pelrovex.soulbook.feedback.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 *
 * Upload object to be posted to end point.
 * this holds the file attachment details.
 */
public class PostAttachment {

    /**
     * Serialized feedback name fields to be
     * posted to end point as json names
     */

    @SerializedName("Category")
    private String category;

    @SerializedName("Email")
    private String emailAddress;

    @SerializedName("ImageNames")
    private ArrayList<String> imageNames;

    @SerializedName("Message")
    private String message;

    @SerializedName("OSVersion")
    private String OSVersion;

    @SerializedName("PhoneModel")
    private String phoneModel;

    /**
     * Platform starts as "1" in each new instance, so it is sent with that value unless
     * setPlatform replaces it. Every other field stays null until set.
     */
    @SerializedName("Platform")
    private String platform = "1";

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public ArrayList<String> getImageNames() {
        return imageNames;
    }

    public void setImageNames(ArrayList<String> imageNames) {
        this.imageNames = imageNames;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOSVersion() {
        return OSVersion;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
