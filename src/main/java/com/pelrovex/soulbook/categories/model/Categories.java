/*
 * Holds one category as read from JSON through Gson annotations, and is Serializable so it can be
 * passed around whole. Identity rests only on categoryId. Two instances are equal when their ids
 * match, even if title, name, counts or selection differ. hashCode uses the same id, so sets and
 * maps treat such instances as a single entry.
 */
package com.pelrovex.soulbook.categories.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Categories implements Serializable {

    /**
     * Gson fills this field from either the categoryId key or the id key.
     */
    @SerializedName(value = "categoryId", alternate = "id")
    private String categoryId;

    @SerializedName("title")
    private String title;

    @SerializedName("tileId")
    private int tileId;

    @SerializedName("name")
    private String name;

    /**
     * Has no SerializedName, so Gson maps it by the field name siteId.
     */
    private String siteId;

    @SerializedName("photoId")
    private int photoId;

    /**
     * The JSON key is count, but the value lands in this followers field.
     */
    @SerializedName("count")
    private int followers;

    @SerializedName("isInfluencer")
    private boolean isInfluencer;

    @SerializedName("isSelected")
    private boolean isSelected = false;

    public Categories() {
    }

    /**
     * Builds a local entry with only name, picture id and selection set. categoryId stays null, so
     * every entry built this way equals every other one.
     */
    public Categories(int thumbnail, boolean isSelected, String name) {
        this.name = name;
        this.photoId = thumbnail;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same class, so a subclass instance never equals a plain Categories.
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }
        final Categories other = (Categories) obj;
        return Objects.equals(this.getCategoryId(), other.getCategoryId());
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getFollowers() {
        return followers;
    }

    public String getName() {
        return name;
    }

    public int getPhotoId() {
        return photoId;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getTileId() {
        return tileId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which matches equals treating two null ids as
        // equal.
        return Objects.hashCode(this.categoryId);
    }

    public boolean isInfluencer() {
        return isInfluencer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setInfluencer(boolean influencer) {
        isInfluencer = influencer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTileId(int tileId) {
        this.tileId = tileId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
