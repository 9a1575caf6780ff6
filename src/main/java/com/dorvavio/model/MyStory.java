/*
 * Stores a story as a Realm object keyed by storyId, filled from JSON through Gson field names.
 * Each public getter and setter forwards to a realmGet$/realmSet$ pair that reads or writes the
 * field directly, so every field has one read path and one write path. The media type is kept as
 * an int: a switch turns it into MediaTypeEnum on read, and the setter writes either a raw int or
 * the constant's ordinal. Equality and hashing depend on storyId alone.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class MyStory extends RealmObject {

  /**
   * Gets or Sets mediaType
   */
  public enum MediaTypeEnum {
    /**
     * Each media number equals the constant's ordinal (0, 1, 2). setMediaType(MediaTypeEnum)
     * writes the ordinal, so reordering or inserting constants would change the ints that get
     * stored.
     */
    NONE(0), IMAGE(1), VIDEO(2);

    private int media;

    MediaTypeEnum(int media) {
      this.media = media;
    }

  }

  /**
   * This Realm primary key is also the only value that equals and hashCode look at.
   */
  @SerializedName("storyId")
  @PrimaryKey
  private String storyId;

  @SerializedName("title")
  private String title;

  @SerializedName("mediaDetails")
  private String mediaDetails;

  @SerializedName("hasViewedByMe")
  private Boolean hasViewedByMe;

  @SerializedName("text")
  private String text;

  /**
   * Holds the raw number from JSON; getMediaType reads any value other than 1 or 2 as NONE.
   */
  @SerializedName("mediaType")
  private int mediaType;

  @SerializedName("media")
  private String media;

  @SerializedName("createdAt")
  private Date createdAt;

  @SerializedName("expiresAt")
  private Date expiresAt;

  @SerializedName("backgroundColor")
  private String backgroundColor;

  @SerializedName("viewedCount")
  private Integer viewedCount;

  @SerializedName("stream")
  Stream stream;

  /**
   * This field has no SerializedName annotation, so Gson uses the field name "islocal" as its JSON
   * key.
   */
  private boolean islocal;

  @SerializedName("isLiked")
  private boolean isLiked;

  /**
   * Nulls the nullable fields through the setters. mediaType, islocal and isLiked keep their Java
   * defaults of 0, false and false, and mediaDetails and stream stay null because nothing sets
   * them here.
   */
  public MyStory() {
    setStoryId(null);
    setTitle(null);
    setMedia(null);
    setText(null);
    setBackgroundColor(null);
    setExpiresAt(null);
    setCreatedAt(null);
    setViewedCount(null);
    setHasViewedByMe(null);
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MyStory myStory = (MyStory) o;
    // Two stories are equal when their IDs match, or when both IDs are null, whatever their other
    // fields hold.
    return (this.realmGet$storyId() == null ? myStory.realmGet$storyId() == null
        : this.realmGet$storyId().equals(myStory.realmGet$storyId()));
  }

  /**
   * Get backgroundColor
   *
   * @return backgroundColor
   **/
  public String getBackgroundColor() {
    return realmGet$backgroundColor();
  }

  /**
   * Get createdAt
   *
   * @return createdAt
   **/
  public Date getCreatedAt() {
    return realmGet$createdAt();
  }

  /**
   * Get expiresAt
   *
   * @return expiresAt
   **/
  public Date getExpiresAt() {
    return realmGet$expiresAt();
  }

  /**
   * Get hasViewedByMe
   *
   * @return hasViewedByMe
   **/
  public Boolean getHasViewedByMe() {
    return realmGet$hasViewedByMe();
  }

  /**
   * Get media
   *
   * @return media
   **/
  public String getMedia() {
    return realmGet$media();
  }

  /**
   * Get mediaDetails
   *
   * @return mediaDetails
   **/
  public String getMediaDetails() {
    return realmGet$mediaDetails();
  }

  /**
   * Gets or Sets mediaType
   */

  public MediaTypeEnum getMediaType() {
    // For example, a stored 2 gives VIDEO, while a stored 7 or -1 falls to the default and gives
    // NONE, so an unknown number looks the same as an explicit 0.
    switch (realmGet$mediaType()) {
      case 0:
        return MediaTypeEnum.NONE;
      case 1:
        return MediaTypeEnum.IMAGE;
      case 2:
        return MediaTypeEnum.VIDEO;
      default:
        return MediaTypeEnum.NONE;
    }
  }

  /**
   * Get storyId
   *
   * @return storyId
   **/
  public String getStoryId() {
    return realmGet$storyId();
  }

  public Stream getStream() {
    return realmGet$stream();
  }

  /**
   * Get text
   *
   * @return text
   **/
  public String getText() {
    return realmGet$text();
  }

  /**
   * Get title
   *
   * @return title
   **/
  public String getTitle() {
    return realmGet$title();
  }

  /**
   * Get viewedCount
   *
   * @return viewedCount
   **/
  public Integer getViewedCount() {
    return realmGet$viewedCount();
  }

  @Override public int hashCode() {
    // Matches equals: a null ID hashes to 0, and any other ID gives the String hash of the ID.
    return realmGet$storyId() == null ? 0 : realmGet$storyId().hashCode();
  }

  public boolean isIslocal() {
    return realmGet$islocal();
  }

  public boolean isLiked() {
    return realmGet$isLiked();
  }

  /**
   * These realmGet$ and realmSet$ methods read and write the fields with no conversion or checks,
   * and the public accessors go through them instead of touching the fields.
   */
  public String realmGet$backgroundColor() {
    return this.backgroundColor;
  }

  public Date realmGet$createdAt() {
    return this.createdAt;
  }

  public Date realmGet$expiresAt() {
    return this.expiresAt;
  }

  public Boolean realmGet$hasViewedByMe() {
    return this.hasViewedByMe;
  }

  public boolean realmGet$isLiked() {
    return this.isLiked;
  }

  public boolean realmGet$islocal() {
    return this.islocal;
  }

  public String realmGet$media() {
    return this.media;
  }

  public String realmGet$mediaDetails() {
    return this.mediaDetails;
  }

  public int realmGet$mediaType() {
    return this.mediaType;
  }

  public String realmGet$storyId() {
    return this.storyId;
  }

  public Stream realmGet$stream() {
    return this.stream;
  }

  public String realmGet$text() {
    return this.text;
  }

  public String realmGet$title() {
    return this.title;
  }

  public Integer realmGet$viewedCount() {
    return this.viewedCount;
  }

  public void realmSet$backgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void realmSet$createdAt(Date createdAt) {
    this.createdAt = createdAt;
  }

  public void realmSet$expiresAt(Date expiresAt) {
    this.expiresAt = expiresAt;
  }

  public void realmSet$hasViewedByMe(Boolean hasViewedByMe) {
    this.hasViewedByMe = hasViewedByMe;
  }

  public void realmSet$isLiked(boolean isLiked) {
    this.isLiked = isLiked;
  }

  public void realmSet$islocal(boolean islocal) {
    this.islocal = islocal;
  }

  public void realmSet$media(String media) {
    this.media = media;
  }

  public void realmSet$mediaDetails(String mediaDetails) {
    this.mediaDetails = mediaDetails;
  }

  /**
   * Any int is accepted without a range check; out-of-range values still read back as NONE.
   */
  public void realmSet$mediaType(int mediaType) {
    this.mediaType = mediaType;
  }

  public void realmSet$storyId(String storyId) {
    this.storyId = storyId;
  }

  public void realmSet$stream(Stream stream) {
    this.stream = stream;
  }

  public void realmSet$text(String text) {
    this.text = text;
  }

  public void realmSet$title(String title) {
    this.title = title;
  }

  public void realmSet$viewedCount(Integer viewedCount) {
    this.viewedCount = viewedCount;
  }

  /**
   * Sets or gets backgroundColor
   */

  public void setBackgroundColor(String backgroundColor) {
    realmSet$backgroundColor(backgroundColor);
  }

  public void setCreatedAt(Date createdAt) {
    realmSet$createdAt(createdAt);
  }

  public void setExpiresAt(Date expiresAt) {
    realmSet$expiresAt(expiresAt);
  }

  public void setHasViewedByMe(Boolean hasViewedByMe) {
    realmSet$hasViewedByMe(hasViewedByMe);
  }

  public void setIslocal(boolean islocal) {
    realmSet$islocal(islocal);
  }

  public void setLiked(boolean liked) {
    realmSet$isLiked(liked);
  }

  public void setMedia(String media) {
    realmSet$media(media);
  }

  public void setMediaDetails(String mediaDetails) {
    realmSet$mediaDetails(mediaDetails);
  }

  /**
   * Sets or gets mediaType
   */
  public void setMediaType(int mediaType) {
    // Stores the number as given, so passing 2 reads back as VIDEO.
    realmSet$mediaType(mediaType);
  }


  public void setMediaType(MediaTypeEnum mediaType) {
    // Stores the ordinal, so IMAGE becomes 1. A null argument throws NullPointerException when
    // ordinal() is called.
    realmSet$mediaType(mediaType.ordinal());
  }

  public void setStoryId(String storyId) {
    realmSet$storyId(storyId);
  }

  public void setStream(Stream stream) {
    realmSet$stream(stream);
  }

  public void setText(String text) {
    realmSet$text(text);
  }

  public void setTitle(String title) {
    realmSet$title(title);
  }

  public void setViewedCount(Integer viewedCount) {
    realmSet$viewedCount(viewedCount);
  }

}
