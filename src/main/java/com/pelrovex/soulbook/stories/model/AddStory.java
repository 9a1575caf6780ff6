/*
 * Holds the fields of a new story for Gson under the keys named in the annotations. The
 * constructor takes privacy, hours valid and media type as ints and stores each one as its decimal
 * string, so the JSON carries them as strings.
 */
package com.pelrovex.soulbook.stories.model;

import com.google.gson.annotations.SerializedName;

public class AddStory {
    @SerializedName("BackgroundColor")
    private String mBgColor;
    /**
     * The constructor never sets the title, so it stays null until setmTitle is called; by default
     * Gson leaves null fields out of its output.
     */
    @SerializedName("Title")
    private String mTitle;
    @SerializedName("Text")
    private String mText;
    @SerializedName("Privacy")
    private String mPrivacy;
    @SerializedName("ValidForhour")
    private String mHrsValid;
    @SerializedName("fileName")
    private String fileName;
    @SerializedName("mediaType")
    private String mediaType;

    public AddStory(String mBgColor, String mText, int mPrivacy, int mHrsValid, String fileName, int meditaType) {
        this.mBgColor = mBgColor;
        this.mText = mText;
        // String.valueOf turns a privacy of 2 into "2" and 24 hours into "24".
        this.mPrivacy = String.valueOf(mPrivacy);
        this.mHrsValid = String.valueOf(mHrsValid);
        this.fileName = fileName;
        this.mediaType = String.valueOf(meditaType);
    }

    public String getFileName() {
        return fileName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getmBgColor() {
        return mBgColor;
    }

    public String getmHrsValid() {
        return mHrsValid;
    }

    public String getmPrivacy() {
        return mPrivacy;
    }

    public String getmText() {
        return mText;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The setters take strings directly, so values set through them skip the int conversion that
     * the constructor applies.
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setmBgColor(String mBgColor) {
        this.mBgColor = mBgColor;
    }

    public void setmHrsValid(String mHrsValid) {
        this.mHrsValid = mHrsValid;
    }

    public void setmPrivacy(String mPrivacy) {
        this.mPrivacy = mPrivacy;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
