/*
 * Stores a category's id and name as a Realm object with the id as primary key. Gson takes the id
 * from the JSON key "id" or, failing that, "categoryId", and the name from "name". Accessors route
 * through realmGet$/realmSet$ so overriding subclasses take over storage, and equality and hashing
 * use categoryId alone.
 */
package com.dorvavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_CommunityCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Objects;

public class CommunityCategory extends RealmObject implements Parcelable,
        com_dorvavio_model_CommunityCategoryRealmProxyInterface {
    /**
     * If a JSON object carries both "id" and "categoryId", Gson keeps whichever of them appears
     * last.
     */
    @PrimaryKey
    @SerializedName(value = "id", alternate = "categoryId")
    private String categoryId;
    @SerializedName("name")
    private String name;

    public CommunityCategory() {
        // Managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Calls the realmSet$ accessors directly; the public setters only forward to them, so the
        // effect is the same.
        realmSet$categoryId(null);
        realmSet$name(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getCategoryId() {
        return realmGet$categoryId();
    }

    public void setCategoryId(String categoryId) {
        realmSet$categoryId(categoryId);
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
        if (o == null || getClass() != o.getClass()) return false;
        CommunityCategory that = (CommunityCategory) o;
        // Two categories with null ids compare equal, and hashCode gives both 0.
        return Objects.equals(realmGet$categoryId(), that.realmGet$categoryId());
    }

    @Override
    public int hashCode() {
        return realmGet$categoryId() != null ? realmGet$categoryId().hashCode() : 0;
    }

    @Override
    public String realmGet$categoryId() {
        return categoryId;
    }

    @Override
    public void realmSet$categoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
