/*
 * Serializable, Gson-mapped holder of five preference strings: commonPreference, socialPreference,
 * chatPreference, voicePreference and vedioPreference. Each is read from the JSON key of the same
 * name. It only stores them; each starts as null and stays null when the JSON omits its key.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String, which is itself serializable.
 */
public class PreferenceResponseModel implements Serializable {

    @SerializedName("commonPreference")
    private String commonPreference = null;

    @SerializedName("socialPreference")
    private String socialPreference = null;

    @SerializedName("chatPreference")
    private String chatPreference = null;

    @SerializedName("voicePreference")
    private String voicePreference = null;

    @SerializedName("vedioPreference")
    private String vedioPreference = null;

    public String getCommonPreference() {
        return commonPreference;
    }

    public void setCommonPreference(String commonPreference) {
        this.commonPreference = commonPreference;
    }

    public String getSocialPreference() {
        return socialPreference;
    }

    public void setSocialPreference(String socialPreference) {
        this.socialPreference = socialPreference;
    }

    public String getChatPreference() {
        return chatPreference;
    }

    public void setChatPreference(String chatPreference) {
        this.chatPreference = chatPreference;
    }

    public String getVoicePreference() {
        return voicePreference;
    }

    public void setVoicePreference(String voicePreference) {
        this.voicePreference = voicePreference;
    }

    public String getVedioPreference() {
        return vedioPreference;
    }

    public void setVedioPreference(String vedioPreference) {
        this.vedioPreference = vedioPreference;
    }
}
