/*
 * Carries the Gson-mapped links for one media item: a nested Android object, a blur thumbnail
 * string, a medium URL and a nested Thumbnail object, each with a plain getter and setter.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class Stream
{
    /**
     * Every field keeps its JSON key's own name and starts as null until Gson or a setter fills
     * it.
     */
    @SerializedName("android")
    private Android android;

    @SerializedName("blurThumbnail")
    private String blurThumbnail;

    @SerializedName("mediumUrl")
    private String mediumUrl;

    @SerializedName("thumbnail")
    private Thumbnail thumbnail;

    public Android getAndroid()
    {
        return android;
    }

    public String getBlurThumbnail()
    {
        return blurThumbnail;
    }

    public String getMediumUrl()
    {
        return mediumUrl;
    }

    public Thumbnail getThumbnail()
    {
        return thumbnail;
    }

    public void setAndroid(Android android)
    {
        this.android = android;
    }

    public void setBlurThumbnail(String blurThumbnail)
    {
        this.blurThumbnail = blurThumbnail;
    }

    public void setMediumUrl(String mediumUrl)
    {
        this.mediumUrl = mediumUrl;
    }

    public void setThumbnail(Thumbnail thumbnail)
    {
        this.thumbnail = thumbnail;
    }
}
