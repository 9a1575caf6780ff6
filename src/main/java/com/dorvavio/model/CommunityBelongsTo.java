/*
 * Holds an id, a display name and an integer drawable id for a record stored in Realm and filled
 * by Gson from JSON keys of the same names. Every public getter and setter forwards to a
 * realmGet$/realmSet$ accessor, so a subclass that overrides those accessors supplies the values
 * in place of the plain fields. Identity rests on the id alone: equals and hashCode read nothing
 * else.
 */
package com.dorvavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_CommunityBelongsToRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

public class CommunityBelongsTo extends RealmObject implements Parcelable,
        com_dorvavio_model_CommunityBelongsToRealmProxyInterface {
    @PrimaryKey
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("drawableId")
    private int drawableId;

    /**
     * For a plain instance this leaves id and name null and drawableId at 0; on a proxy the
     * context is injected first, so the setters below already write through the proxy's accessors.
     */
    public CommunityBelongsTo() {
        // Managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(null);
        setName(null);
    }

    /**
     * Returning 0 is the Parcelable flag value meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public int getDrawableId() {
        return realmGet$drawableId();
    }

    public void setDrawableId(int drawableId) {
        realmSet$drawableId(drawableId);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an instance of a subclass never equals an
        // instance of this class, even with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        CommunityBelongsTo that = (CommunityBelongsTo) o;
        // Objects.equals is null-safe, so two records with null ids compare equal; hashCode
        // matches by returning 0 for a null id.
        return Objects.equals(realmGet$id(), that.realmGet$id());
    }

    @Override
    public int hashCode() {
        return realmGet$id() != null ? realmGet$id().hashCode() : 0;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public int realmGet$drawableId() {
        return drawableId;
    }

    @Override
    public void realmSet$drawableId(int drawableId) {
        this.drawableId = drawableId;
    }
}
