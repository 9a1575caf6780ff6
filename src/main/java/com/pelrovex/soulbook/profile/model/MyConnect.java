/*
 * Realm model for one connection, keyed by userId, holding a name, a picture and a mutual
 * connection count that Gson fills from JSON. Every public getter and setter goes through its
 * realmGet$ or realmSet$ method. A Realm proxy subclass can override that pair to read and write
 * managed storage, while a plain instance uses the fields directly.
 */
package com.pelrovex.soulbook.profile.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_pelrovex_soulbook_profile_model_MyConnectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class MyConnect extends RealmObject implements com_pelrovex_soulbook_profile_model_MyConnectRealmProxyInterface {

    /**
     * A proxy instance receives its object context here, before any accessor is used.
     */
    public MyConnect() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Primary key, so storing another object with the same userId targets the same stored row.
     */
    @SerializedName("userId")
    @PrimaryKey
    private String userId;

    @SerializedName("name")
    private String name;

    /**
     * Gson writes this field as mutuaLConnection and, when reading, also accepts mutualConnection.
     */
    @SerializedName( alternate = "mutualConnection", value="mutuaLConnection")
    private Integer mutuaLConnection;

    @SerializedName("profilePicture")
    private String profilePicture;

    public Integer getMutuaLConnection() {
        return realmGet$mutuaLConnection();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getProfilePicture() {
        return realmGet$profilePicture();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    @Override
    public Integer realmGet$mutuaLConnection() {
        return mutuaLConnection;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$profilePicture() {
        return profilePicture;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$mutuaLConnection(Integer mutualConnection) {
        this.mutuaLConnection = mutualConnection;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$profilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    public void setMutuaLConnection(Integer mutualConnection) {
        realmSet$mutuaLConnection(mutualConnection);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setProfilePicture(String profilePicture) {
        realmSet$profilePicture(profilePicture);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }
}
