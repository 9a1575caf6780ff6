/*
 * Realm-stored, Gson-mapped record of a post for a feed: its id, last update time, author, site,
 * privacy level and a list of excluded user ids. The privacy level is kept as a raw int and
 * exposed as PrivacyLevelEnum only through getType and setType. Equality and hash code look at
 * postId alone, so two records for the same post compare equal whatever their other fields hold.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.Date;
import java.util.List;

public class PostForFeed extends RealmObject {
    @SerializedName("postId")
    private String postId;
    @SerializedName("lastUpdatedAt")
    private Date lastUpdatedAt;
    @SerializedName("authorId")
    private String authorId;
    @SerializedName("siteId")
    private String siteId;
    @Ignore
    @SerializedName("exceptUserIds")
    private List<String> exceptUserIds;
    /**
     * Holds the PrivacyLevelEnum code, 1 to 4; getType reads any other value as EVERYONE.
     */
    @SerializedName("privacyLevel")
    private int privacyLevel;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public Date getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(Date lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public List<String> getExceptUserIds() {
        return exceptUserIds;
    }

    public void setExceptUserIds(List<String> exceptUserIds) {
        this.exceptUserIds = exceptUserIds;
    }

    public enum PrivacyLevelEnum {
        EVERYONE(1),
        MY_CONNECTS(2),
        MY_CONNECTS_EXCEPT(3),
        ONLY_ME(4);
        private int privacy;
        private PrivacyLevelEnum(int priv)
        {
            privacy = priv;
        }

    };

    /**
     * Maps the stored int to an enum by its code. Any value outside 1 to 4, such as 0, falls
     * through to EVERYONE, so this never returns null.
     */
    public PrivacyLevelEnum getType() {
        switch (privacyLevel) {
            case 1:
                return PrivacyLevelEnum.EVERYONE;
            case 2:
                return PrivacyLevelEnum.MY_CONNECTS;
            case 3:
                return PrivacyLevelEnum.MY_CONNECTS_EXCEPT;
            case 4:
                return PrivacyLevelEnum.ONLY_ME;

        } return PrivacyLevelEnum.EVERYONE;
    }

    /**
     * Writes the enum's code, for example ONLY_ME stores 4; a null argument throws
     * NullPointerException.
     */
    public void setType(PrivacyLevelEnum type) {
        this.privacyLevel = type.privacy;
    }

    /**
     * Starts privacyLevel at 1, which getType reads as EVERYONE, and leaves every reference null.
     */
    public PostForFeed()
    {
    postId=null;
        this.lastUpdatedAt=null;
        this.authorId=null;
        this.siteId=null;
        this.privacyLevel=1;
        this.exceptUserIds=null;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PostForFeed b = (PostForFeed) o;

        // Two records that both have a null postId are equal, which matches hashCode returning 0
        // for a null postId.
        if(this.postId == null)
        {
            return b.postId == null;
        }

        return this.postId.equals(b.postId);
    }

    @Override
    public int hashCode() {
        return postId == null ? 0 : postId.hashCode();
    }
}
