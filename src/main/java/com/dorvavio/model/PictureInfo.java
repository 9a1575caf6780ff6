/*
 * Stores one picture's URLs in several sizes plus an id, a sequence number and a media details
 * string, persisted by Realm and mapped from JSON by Gson. Every getter and setter goes through
 * the realmGet$/realmSet$ accessors so a managed proxy can redirect them to the database. It does
 * not override equals or hashCode, and its constructor resets no fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_dorvavio_model_PictureInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PictureInfo  extends RealmObject implements com_dorvavio_model_PictureInfoRealmProxyInterface {

    @SerializedName("urlSmall")
    private String urlSmall;

    @SerializedName("urlMedium")
    private String urlMedium;

    /**
     * Primitive int, so JSON without sequenceNo leaves it at 0 rather than null, and an absent
     * value cannot be told apart from an explicit 0.
     */
    @SerializedName("sequenceNo")
    private int sequenceNo;

    @SerializedName("id")
    private String id;

    @SerializedName("urlThumbnail")
    private String urlThumbnail;

    /**
     * Kept as a raw String; nothing in this class parses it.
     */
    @SerializedName("mediaDetails")
    private String mediaDetails;

    @SerializedName("url")
    private String url;

    /**
     * Only injects the Realm context when this is a proxy. Every field keeps its Java default
     * (null strings, sequenceNo 0) until it is set.
     */
    public PictureInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUrlSmall() {
        return realmGet$urlSmall();
    }

    public void setUrlSmall(String urlSmall) {
        realmSet$urlSmall(urlSmall);
    }

    public String getUrlMedium() {
        return realmGet$urlMedium();
    }

    public void setUrlMedium(String urlMedium) {
        realmSet$urlMedium(urlMedium);
    }

    public int getSequenceNo() {
        return realmGet$sequenceNo();
    }

    public void setSequenceNo(int sequenceNo) {
        realmSet$sequenceNo(sequenceNo);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUrlThumbnail() {
        return realmGet$urlThumbnail();
    }

    public void setUrlThumbnail(String urlThumbnail) {
        realmSet$urlThumbnail(urlThumbnail);
    }

    public String getMediaDetails() {
        return realmGet$mediaDetails();
    }

    public void setMediaDetails(String mediaDetails) {
        realmSet$mediaDetails(mediaDetails);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    /**
     * Proxy-interface accessors; on an unmanaged instance each one below only reads or assigns its
     * own field.
     */
    @Override
    public String realmGet$urlSmall() {
        return urlSmall;
    }

    @Override
    public String realmGet$urlMedium() {
        return urlMedium;
    }

    @Override
    public int realmGet$sequenceNo() {
        return sequenceNo;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$urlThumbnail() {
        return urlThumbnail;
    }

    @Override
    public String realmGet$mediaDetails() {
        return mediaDetails;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$urlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }

    @Override
    public void realmSet$urlMedium(String urlMedium) {
        this.urlMedium = urlMedium;
    }

    @Override
    public void realmSet$sequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$urlThumbnail(String urlThumbnail) {
        this.urlThumbnail = urlThumbnail;
    }

    @Override
    public void realmSet$mediaDetails(String mediaDetails) {
        this.mediaDetails = mediaDetails;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
