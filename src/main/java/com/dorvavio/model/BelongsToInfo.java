/*
 * Stores a school or college name, used as the Realm primary key, plus batch, hostel, location and
 * a physical-entity string. Gson maps every field through @Expose and @SerializedName, and Realm
 * persists the object. Public accessors go through realmGet$/realmSet$ so that a managed proxy can
 * redirect them. The class also declares Parcelable and reports no special contents.
 */
package com.dorvavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_BelongsToInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Model class which stores the belongsTo info
 * of a physical entity (school, hostel etc).
 */
public class BelongsToInfo extends RealmObject implements Parcelable,
        com_dorvavio_model_BelongsToInfoRealmProxyInterface {

    // Primary key
    @PrimaryKey
    @Expose
    @SerializedName("schoolCollegeName")
    private String schoolCollegeName;

    // Response fields
    @Expose
    @SerializedName("batch")
    private String batch;
    @Expose
    @SerializedName("belongsToPhysicalEntity")
    private String belongsToPhysicalEntity;
    @Expose
    @SerializedName("hostel")
    private String hostel;
    @Expose
    @SerializedName("location")
    private String location;

    /**
     * Only a proxy subclass enters the branch; a plain new BelongsToInfo() leaves all five strings
     * null.
     */
    public BelongsToInfo() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters read through realmGet$ so that a managed copy returns database values rather than
     * these fields.
     */
    public String getSchoolCollegeName() {
        return realmGet$schoolCollegeName();
    }

    public String getBatch() {
        return realmGet$batch();
    }

    public String getBelongsToPhysicalEntity() {
        return realmGet$belongsToPhysicalEntity();
    }

    public String getHostel() {
        return realmGet$hostel();
    }

    public String getLocation() {
        return realmGet$location();
    }

    /**
     * Field-backed defaults for unmanaged objects, with no null checks or trimming.
     */
    @Override
    public String realmGet$batch() {
        return batch;
    }

    @Override
    public String realmGet$belongsToPhysicalEntity() {
        return belongsToPhysicalEntity;
    }

    @Override
    public String realmGet$hostel() {
        return hostel;
    }

    @Override
    public String realmGet$location() {
        return location;
    }

    @Override
    public String realmGet$schoolCollegeName() {
        return schoolCollegeName;
    }

    @Override
    public void realmSet$batch(String batch) {
        this.batch = batch;
    }

    @Override
    public void realmSet$belongsToPhysicalEntity(String belongsToPhysicalEntity) {
        this.belongsToPhysicalEntity = belongsToPhysicalEntity;
    }

    @Override
    public void realmSet$hostel(String hostel) {
        this.hostel = hostel;
    }

    @Override
    public void realmSet$location(String location) {
        this.location = location;
    }

    @Override
    public void realmSet$schoolCollegeName(String schoolCollegeName) {
        this.schoolCollegeName = schoolCollegeName;
    }

    /**
     * Changing schoolCollegeName changes the primary key, and on a managed object Realm does not
     * allow a primary key to change after creation.
     */
    public void setSchoolCollegeName(String schoolCollegeName) {
        realmSet$schoolCollegeName(schoolCollegeName);
    }

    public void setBatch(String batch) {
        realmSet$batch(batch);
    }

    public void setBelongsToPhysicalEntity(String belongsToPhysicalEntity) {
        realmSet$belongsToPhysicalEntity(belongsToPhysicalEntity);
    }

    public void setHostel(String hostel) {
        realmSet$hostel(hostel);
    }

    public void setLocation(String location) {
        realmSet$location(location);
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
