/*
 * Holds one user's entry in a moments list, parsed by Gson from the JSON keys in each
 * @SerializedName and stored by Realm with userid as the primary key. The entry carries a name, an
 * image URL, a creation time, a read-status number and a list of StoryQuick items. Every public
 * getter and setter goes through a realmGet$/realmSet$ accessor, so a Realm proxy subclass that
 * overrides those accessors is read and written the same way as a plain instance. Equality and
 * hashing look only at userid.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_MomentsQuickRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

public class MomentsQuick extends RealmObject implements com_dorvavio_model_MomentsQuickRealmProxyInterface {


    @SerializedName("name")
    private String name;
    /**
     * Realm primary key and the only field compared by equals and hashCode; its JSON key is the
     * lowercase "userid".
     */
    @PrimaryKey
    @SerializedName("userid")
    private String userid;
    @SerializedName("userImageUrl")
    private String userImageUrl;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("read_status")
    private int readStatus;
    @SerializedName("stories")
    private RealmList<StoryQuick> stories;

    public MomentsQuick() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
        // The setters are used instead of the fields so a proxy's overridden accessors receive
        // these starting values: readStatus 0 and stories null.
        setReadStatus(0);
        setStories(null);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MomentsQuick)) {
            return false;
        }
        // Both userids must be non-null and equal. An instance whose userid is null equals no
        // object, itself included, and name, stories and the other fields are never compared.
        if (obj == null || getUserid() == null || ((MomentsQuick) obj).getUserid() == null) {
            return false;
        }
        return getUserid().equals(((MomentsQuick) obj).getUserid());
    }

    public String getCreatedAt() {
        return realmGet$createdAt();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getReadStatus() {
        return realmGet$readStatus();
    }

    public RealmList<StoryQuick> getStories() {
        return realmGet$stories();
    }

    public String getUserImageUrl() {
        return realmGet$userImageUrl();
    }

    public String getUserid() {
        return realmGet$userid();
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null userid, and equal objects always share the same
        // non-null userid, so they share a hash.
        return Objects.hashCode(getUserid());
    }

    public void setCreatedAt(String str) {
        realmSet$createdAt(str);
    }

    public void setName(String str) {
        realmSet$name(str);
    }

    public void setReadStatus(int i) {
        realmSet$readStatus(i);
    }

    public void setStories(RealmList<StoryQuick> realmList) {
        realmSet$stories(realmList);
    }

    public void setUserImageUrl(String str) {
        realmSet$userImageUrl(str);
    }

    public void setUserid(String str) {
        realmSet$userid(str);
    }

    /**
     * Raw accessors that touch only this object's own fields; the public methods call these rather
     * than the fields so that proxy overrides take effect.
     */
    public String realmGet$createdAt() {
        return this.createdAt;
    }

    public String realmGet$name() {
        return this.name;
    }

    public int realmGet$readStatus() {
        return this.readStatus;
    }

    public RealmList realmGet$stories() {
        return this.stories;
    }

    public String realmGet$userImageUrl() {
        return this.userImageUrl;
    }

    public String realmGet$userid() {
        return this.userid;
    }

    public void realmSet$createdAt(String str) {
        this.createdAt = str;
    }

    public void realmSet$name(String str) {
        this.name = str;
    }

    public void realmSet$readStatus(int i) {
        this.readStatus = i;
    }

    public void realmSet$stories(RealmList realmList) {
        this.stories = realmList;
    }

    public void realmSet$userImageUrl(String str) {
        this.userImageUrl = str;
    }

    public void realmSet$userid(String str) {
        this.userid = str;
    }
}
