/*
 * Represents one picture or video attachment that Realm stores and Gson maps from JSON keys such
 * as url, urlSmall, urlMedium, urlThumbnail and signedUrl. Getters and setters go through the
 * realmGet$/realmSet$ accessors so a managed proxy can back them with the database. getMediaEnum
 * turns the integer media code into the MediaType enum, and MediaType.getValue maps the enum back
 * to a code. Equality and hashing rest on id alone. Nothing in this class keeps the isVideo flag
 * in step with media.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_dorvavio_model_PicVideoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class PicVideo extends RealmObject implements com_dorvavio_model_PicVideoRealmProxyInterface {

    @SerializedName("blurThumbnail")
    private String blurThumbnail;

    @SerializedName("urlSmall")
    private String urlSmall;

    @SerializedName("urlThumbnail")
    private String urlThumbnail;

    /**
     * Boxed, so the sequence can be absent (null); the constructor resets it to null.
     */
    @SerializedName("sequenceNo")
    private Integer sequenceNo;

    @SerializedName("mediaId")
    private String mediaId;

    @SerializedName("isUploaded")
    private boolean isUploaded;

    @SerializedName("signedUrl")
    private String signedUrl;

    @SerializedName("stream")
    private Stream stream;

    @SerializedName("id")
    private String id;

    /**
     * Media kind code. getMediaEnum treats 2 as video and every other value, including the default
     * 0, as a picture.
     */
    @SerializedName("media")
    private int media;

    @SerializedName("isFlagged")
    private boolean isFlagged;

    @SerializedName("urlMedium")
    private String urlMedium;

    @SerializedName("height")
    private int height;

    @SerializedName("aspect")
    private int aspect;

    @SerializedName("isUploadingAlready")
    private boolean isUploadingAlready;

    @SerializedName("rotation")
    private int rotation;

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    /**
     * This flag and the two below have no SerializedName, so Gson uses the field names isVideo,
     * isCompressed and isCamera. All three start false and none is derived from media.
     */
    private boolean isVideo;

    private boolean isCompressed;

    private boolean isCamera;


    /**
     * Maps each kind to its numeric media code, PICTURE to 1 and VIDEO to 2, which is the inverse
     * of getMediaEnum for those two codes.
     */
    public enum MediaType {
        PICTURE,
        VIDEO;

        public int getValue() {
            // Starts at 1 so PICTURE keeps it; only the VIDEO case overwrites it with 2.
            int aspect = 1;
            switch (this) {
                case PICTURE:
                    break;
                case VIDEO:
                    aspect = 2;
                    break;
            }
            return aspect;
        }

    }

    /**
     * Only code 2 becomes VIDEO, and 0, 1 and any unknown code all become PICTURE. So a stored
     * code of 0 turned into the enum and back through getValue comes out as 1, not 0.
     */
    public MediaType getMediaEnum() {
        switch (realmGet$media()) {
            case 2:
                return MediaType.VIDEO;
            default:
                return MediaType.PICTURE;// Assume picture Type.
        }
    }

    /**
     * The context must be injected before the setter calls, because on a proxy they go to managed
     * accessors. The constructor then clears id, url, urlMedium, blurThumbnail, urlSmall,
     * urlThumbnail and sequenceNo to null. It resets isVideo, isCamera, isFlagged,
     * isUploadingAlready and isCompressed to false. media, width, height, rotation, aspect,
     * stream, mediaId, signedUrl and isUploaded keep their Java defaults.
     */
    public PicVideo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(null);
        setUrl(null);
        setUrlMedium(null);
        setBlurThumbnail(null);
        setUrlSmall(null);
        setUrlThumbnail(null);
        setSequenceNo(null);
        setVideo(false);
        setCamera(false);
        setFlagged(false);
        setUploadingAlready(false);
        setCompressed(false);
    }

    public String getBlurThumbnail() {
        return realmGet$blurThumbnail();
    }

    public void setBlurThumbnail(String blurThumbnail) {
        realmSet$blurThumbnail(blurThumbnail);
    }

    public String getUrlSmall() {
        return realmGet$urlSmall();
    }

    public void setUrlSmall(String urlSmall) {
        realmSet$urlSmall(urlSmall);
    }

    public String getUrlThumbnail() {
        return realmGet$urlThumbnail();
    }

    public void setUrlThumbnail(String urlThumbnail) {
        realmSet$urlThumbnail(urlThumbnail);
    }

    public Integer getSequenceNo() {
        return realmGet$sequenceNo();
    }

    public void setSequenceNo(Integer sequenceNo) {
        realmSet$sequenceNo(sequenceNo);
    }

    public String getMediaId() {
        return realmGet$mediaId();
    }

    public void setMediaId(String mediaId) {
        realmSet$mediaId(mediaId);
    }

    public boolean isUploaded() {
        return realmGet$isUploaded();
    }

    public void setUploaded(boolean uploaded) {
        realmSet$isUploaded(uploaded);
    }

    public String getSignedUrl() {
        return realmGet$signedUrl();
    }

    public void setSignedUrl(String signedUrl) {
        realmSet$signedUrl(signedUrl);
    }

    public Stream getStream() {
        return realmGet$stream();
    }

    public void setStream(Stream stream) {
        realmSet$stream(stream);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Raw code; getMediaEnum gives the picture or video reading of it.
     */
    public int getMedia() {
        return realmGet$media();
    }

    public void setMedia(int media) {
        realmSet$media(media);
    }

    public boolean isFlagged() {
        return realmGet$isFlagged();
    }

    public void setFlagged(boolean flagged) {
        realmSet$isFlagged(flagged);
    }

    public String getUrlMedium() {
        return realmGet$urlMedium();
    }

    public void setUrlMedium(String urlMedium) {
        realmSet$urlMedium(urlMedium);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public int getAspect() {
        return realmGet$aspect();
    }

    public void setAspect(int aspect) {
        realmSet$aspect(aspect);
    }

    public boolean isUploadingAlready() {
        return realmGet$isUploadingAlready();
    }

    public void setUploadingAlready(boolean uploadingAlready) {
        realmSet$isUploadingAlready(uploadingAlready);
    }

    public int getRotation() {
        return realmGet$rotation();
    }

    public void setRotation(int rotation) {
        realmSet$rotation(rotation);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getWidth() {
        return realmGet$width();
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public boolean isVideo() {
        return realmGet$isVideo();
    }

    public void setVideo(boolean video) {
        realmSet$isVideo(video);
    }

    public boolean isCompressed() {
        return realmGet$isCompressed();
    }

    public void setCompressed(boolean compressed) {
        realmSet$isCompressed(compressed);
    }

    public boolean isCamera() {
        return realmGet$isCamera();
    }

    public void setCamera(boolean camera) {
        realmSet$isCamera(camera);
    }

    /**
     * Hashes id only, matching equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return (realmGet$id() == null) ? 0 : realmGet$id().hashCode();
    }

    /**
     * Two instances are equal when their ids match, so two unsaved items that both have a null id
     * compare equal. The classes must match exactly, so a Realm proxy never equals an unmanaged
     * PicVideo with the same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        PicVideo picVideo = (PicVideo) obj;
        return (realmGet$id() == null ? picVideo.realmGet$id() == null : realmGet$id().equals(picVideo.realmGet$id()));
    }

    /**
     * Field accessors required by the proxy interface; on an unmanaged instance each one below
     * only reads or assigns its own field.
     */
    @Override
    public String realmGet$blurThumbnail() {
        return blurThumbnail;
    }

    @Override
    public String realmGet$urlSmall() {
        return urlSmall;
    }

    @Override
    public String realmGet$urlThumbnail() {
        return urlThumbnail;
    }

    @Override
    public Integer realmGet$sequenceNo() {
        return sequenceNo;
    }

    @Override
    public String realmGet$mediaId() {
        return mediaId;
    }

    @Override
    public boolean realmGet$isUploaded() {
        return isUploaded;
    }

    @Override
    public String realmGet$signedUrl() {
        return signedUrl;
    }

    @Override
    public Stream realmGet$stream() {
        return stream;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$media() {
        return media;
    }

    @Override
    public boolean realmGet$isFlagged() {
        return isFlagged;
    }

    @Override
    public String realmGet$urlMedium() {
        return urlMedium;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public int realmGet$aspect() {
        return aspect;
    }

    @Override
    public boolean realmGet$isUploadingAlready() {
        return isUploadingAlready;
    }

    @Override
    public int realmGet$rotation() {
        return rotation;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public boolean realmGet$isVideo() {
        return isVideo;
    }

    @Override
    public boolean realmGet$isCompressed() {
        return isCompressed;
    }

    @Override
    public boolean realmGet$isCamera() {
        return isCamera;
    }

    @Override
    public void realmSet$blurThumbnail(String blurThumbnail) {
        this.blurThumbnail = blurThumbnail;
    }

    @Override
    public void realmSet$urlSmall(String urlSmall) {
        this.urlSmall = urlSmall;
    }

    @Override
    public void realmSet$urlThumbnail(String urlThumbnail) {
        this.urlThumbnail = urlThumbnail;
    }

    @Override
    public void realmSet$sequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    @Override
    public void realmSet$mediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void realmSet$isUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    @Override
    public void realmSet$signedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    @Override
    public void realmSet$stream(Stream stream) {
        this.stream = stream;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$media(int media) {
        this.media = media;
    }

    @Override
    public void realmSet$isFlagged(boolean isFlagged) {
        this.isFlagged = isFlagged;
    }

    @Override
    public void realmSet$urlMedium(String urlMedium) {
        this.urlMedium = urlMedium;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$aspect(int aspect) {
        this.aspect = aspect;
    }

    @Override
    public void realmSet$isUploadingAlready(boolean isUploadingAlready) {
        this.isUploadingAlready = isUploadingAlready;
    }

    @Override
    public void realmSet$rotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

    @Override
    public void realmSet$isVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public void realmSet$isCompressed(boolean isCompressed) {
        this.isCompressed = isCompressed;
    }

    @Override
    public void realmSet$isCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }
}
