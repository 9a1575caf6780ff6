/*
 * Represents a story stored in Realm under its storyId and filled by Gson from the JSON keys named
 * in each @SerializedName. The media type is held as an int and surfaced as MediaTypeEnum:
 * getMediaType maps 1 and 2 to IMAGE and VIDEO and anything else to NONE, while setMediaType
 * stores the enum's ordinal. As in the other Realm models here, public accessors forward to
 * realmGet$/realmSet$ methods, and equality and hashing depend only on storyId.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_ConnectionStoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Objects;

public class ConnectionStory extends RealmObject implements com_dorvavio_model_ConnectionStoryRealmProxyInterface {
    @PrimaryKey
    @SerializedName("storyId")
    private String storyId;
    @SerializedName("title")
    private String title;
    @SerializedName("createdAt")
    private Date createdAt;
    @SerializedName("expiresAt")
    private Date expiresAt;
    /**
     * Stored as a plain int; getMediaType and setMediaType convert it to and from MediaTypeEnum.
     */
    @SerializedName("mediaType")
    private int mediaType;
    @SerializedName("text")
    private String text;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("mediaDetails")
    private String mediaDetails;
    @SerializedName("media")
    private String media;
    /**
     * Boxed, so it can hold null as well as true and false; the constructor sets it to null.
     */
    @SerializedName("hasViewed")
    private Boolean hasViewed;
    /**
     * Primitive, so it reads false unless set, whether or not the JSON carried the key.
     */
    @SerializedName("isLiked")
    private boolean isLiked;
    @SerializedName("userId")
    private String userId;
    /**
     * Package-private, unlike the other fields, and holds a related Stream object read through
     * realmGet$stream.
     */
    @SerializedName("stream")
    Stream stream;

    public ConnectionStory() {
        // Managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Resets the reference fields to null but leaves mediaType at 0 (NONE), isLiked at false,
        // and mediaDetails and stream at their null defaults.
        setUserId(null);
        setStoryId(null);
        setTitle(null);
        setMedia(null);
        setText(null);
        setBackgroundColor(null);
        setExpiresAt(null);
        setCreatedAt(null);
        setHasViewed(null);
    }

    public String getStoryId() {
        return realmGet$storyId();
    }

    public void setStoryId(String storyId) {
        realmSet$storyId(storyId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public Date getExpiresAt() {
        return realmGet$expiresAt();
    }

    public void setExpiresAt(Date expiresAt) {
        realmSet$expiresAt(expiresAt);
    }

    public ConnectionStory.MediaTypeEnum getMediaType() {
        int mediaType = realmGet$mediaType();
        // Example: a stored 2 returns VIDEO, while 0, 3 or a negative value all return NONE.
        if (mediaType == 1) {
            return MediaTypeEnum.IMAGE;
        } else if (mediaType == 2) {
            return MediaTypeEnum.VIDEO;
        }
        return MediaTypeEnum.NONE;
    }

    public void setMediaType(ConnectionStory.MediaTypeEnum mediaType) {
        // Relies on declaration order: NONE, IMAGE and VIDEO have ordinals 0, 1 and 2, the same
        // numbers getMediaType decodes, so reordering the constants would change what gets stored.
        // A null argument throws NullPointerException.
        realmSet$mediaType(mediaType.ordinal());
    }

    public String getText() {
        return realmGet$text();
    }

    public void setText(String text) {
        realmSet$text(text);
    }

    public String getBackgroundColor() {
        return realmGet$backgroundColor();
    }

    public void setBackgroundColor(String backgroundColor) {
        realmSet$backgroundColor(backgroundColor);
    }

    public String getMediaDetails() {
        return realmGet$mediaDetails();
    }

    public void setMediaDetails(String mediaDetails) {
        realmSet$mediaDetails(mediaDetails);
    }

    public String getMedia() {
        return realmGet$media();
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public Boolean getHasViewed() {
        return realmGet$hasViewed();
    }

    public void setHasViewed(Boolean hasViewed) {
        realmSet$hasViewed(hasViewed);
    }

    public boolean isLiked() {
        return realmGet$isLiked();
    }

    public void setLiked(boolean liked) {
        realmSet$isLiked(liked);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    public Stream getStream() {
        return realmGet$stream();
    }

    public void setStream(Stream stream) {
        realmSet$stream(stream);
    }

    /**
     * Each constant carries its number in media; the stored value comes from ordinal(), which
     * agrees with it because the constants are declared in numeric order.
     */
    public enum MediaTypeEnum {
        NONE(0),
        IMAGE(1),
        VIDEO(2);

        private int media;

        MediaTypeEnum(int media) {
            this.media = media;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConnectionStory that = (ConnectionStory) o;
        // Null-safe comparison of storyId: two stories without an id compare equal.
        return realmGet$storyId() == null ? that.realmGet$storyId() == null : realmGet$storyId().equals(that.realmGet$storyId());
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null storyId, keeping hashCode consistent with equals.
        return Objects.hashCode(realmGet$storyId());
    }

    @Override
    public String realmGet$storyId() {
        return storyId;
    }

    @Override
    public void realmSet$storyId(String storyId) {
        this.storyId = storyId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public Date realmGet$expiresAt() {
        return expiresAt;
    }

    @Override
    public void realmSet$expiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }

    @Override
    public int realmGet$mediaType() {
        return mediaType;
    }

    @Override
    public void realmSet$mediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String realmGet$text() {
        return text;
    }

    @Override
    public void realmSet$text(String text) {
        this.text = text;
    }

    @Override
    public String realmGet$backgroundColor() {
        return backgroundColor;
    }

    @Override
    public void realmSet$backgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public String realmGet$mediaDetails() {
        return mediaDetails;
    }

    @Override
    public void realmSet$mediaDetails(String mediaDetails) {
        this.mediaDetails = mediaDetails;
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public void realmSet$media(String media) {
        this.media = media;
    }

    @Override
    public Boolean realmGet$hasViewed() {
        return hasViewed;
    }

    @Override
    public void realmSet$hasViewed(Boolean hasViewed) {
        this.hasViewed = hasViewed;
    }

    @Override
    public boolean realmGet$isLiked() {
        return isLiked;
    }

    @Override
    public void realmSet$isLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    @Override
    public Stream realmGet$stream() {
        return stream;
    }

    @Override
    public void realmSet$stream(Stream stream) {
        this.stream = stream;
    }
}
