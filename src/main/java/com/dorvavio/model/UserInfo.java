/*
 * Realm model for a user's short profile, filled from JSON by Gson. Each public getter reads
 * through a realmGet$ accessor instead of the field, so a Realm-managed proxy subclass can answer
 * from the database while a plain object answers from its own field.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_dorvavio_model_UserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * The short profile of a user named in an activity (from, to, the users it mentions) or tagged in a
 * post: who it is, its picture and whether its profile may be shown.
 */
public class UserInfo extends RealmObject implements com_dorvavio_model_UserInfoRealmProxyInterface {

    /**
     * Gson fills id from either "id" or "userId"; if both keys appear, the last one read wins.
     */
    @SerializedName(value = "id", alternate = "userId")
    private String id;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;

    @SerializedName("profilePrivacy")
    private int profilePrivacy;

    @SerializedName("isMyFriend")
    private boolean isMyFriend;

    /**
     * Only a Realm proxy instance takes this branch and binds itself to its Realm context; an
     * object made with new skips it and stays unmanaged.
     */
    public UserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public String getFullName() {
        return realmGet$fullName();
    }

    public String getThumbnailUrl() {
        return realmGet$thumbnailUrl();
    }

    public int getProfilePrivacy() {
        return realmGet$profilePrivacy();
    }

    public boolean isMyFriend() {
        return realmGet$isMyFriend();
    }

    /**
     * These realmGet$ and realmSet$ pairs are the base behaviour on plain fields; reading the
     * fields directly instead would miss values held by a managed object.
     */
    public String realmGet$id() {
        return this.id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$fullName() {
        return this.fullName;
    }

    public void realmSet$fullName(String fullName) {
        this.fullName = fullName;
    }

    public String realmGet$thumbnailUrl() {
        return this.thumbnailUrl;
    }

    public void realmSet$thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int realmGet$profilePrivacy() {
        return this.profilePrivacy;
    }

    public void realmSet$profilePrivacy(int profilePrivacy) {
        this.profilePrivacy = profilePrivacy;
    }

    public boolean realmGet$isMyFriend() {
        return this.isMyFriend;
    }

    public void realmSet$isMyFriend(boolean isMyFriend) {
        this.isMyFriend = isMyFriend;
    }
}
