/*
 * Records whether a post is liked, keyed by postId as the Realm primary key and parsed by Gson
 * from "liked" and "postId". Public accessors go through realmGet$/realmSet$ methods so proxy
 * overrides apply. equals compares both fields but hashCode uses postId alone, so two records for
 * one post that differ in liked are unequal yet share a hash.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_LikedResponseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LikedResponse extends RealmObject implements com_dorvavio_model_LikedResponseRealmProxyInterface {


    @SerializedName("liked")
    private Boolean liked;
    @PrimaryKey
    @SerializedName("postId")
    private String postId;

    public LikedResponse() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both fields start null through the setters. liked is a boxed Boolean, so null stays
        // distinct from false.
        setPostId(null);
        setLiked(null);
    }

    public Boolean getLiked() {
        return realmGet$liked();
    }

    public String getPostId() {
        return realmGet$postId();
    }

    public void setLiked(Boolean liked) {
        realmSet$liked(liked);
    }

    public void setPostId(String postId) {
        realmSet$postId(postId);
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LikedResponse likedResponse = (LikedResponse) o;
        // Each field is compared null-safely: the values match when both are null or both are
        // equal.
        return (this.realmGet$postId() == null ? likedResponse.realmGet$postId() == null : realmGet$postId().equals(likedResponse.realmGet$postId())) && (this.realmGet$liked() == null ? likedResponse.realmGet$liked() == null : realmGet$liked().equals(likedResponse.realmGet$liked()));
    }

    @Override
    public int hashCode() {
        // Only postId feeds the hash, which agrees with equals because equal objects have equal
        // postIds; a null postId hashes to 0.
        return this.realmGet$postId() == null ? 0 : this.realmGet$postId().hashCode();
    }

    public Boolean realmGet$liked() {
        return this.liked;
    }

    public String realmGet$postId() {
        return this.postId;
    }

    public void realmSet$liked(Boolean bool) {
        this.liked = bool;
    }

    public void realmSet$postId(String str) {
        this.postId = str;
    }
}
