/*
 * Stores a contact's id, name, email and mobile number as a Realm object keyed by id and filled by
 * Gson from matching JSON keys. Public accessors forward to realmGet$/realmSet$ so an overriding
 * subclass supplies the storage, and equals and hashCode use the id only. The class also declares
 * Serializable and Comparable<ConnectionsViewModel>.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_ContactRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Contact extends RealmObject implements Serializable, Comparable<ConnectionsViewModel>,
        com_dorvavio_model_ContactRealmProxyInterface {
    @PrimaryKey
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("mobileNumber")
    private String mobileNumber;

    public Contact() {
        // Managed proxies set up their Realm context first
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs after any proxy context is injected, so on a proxy these calls go through its
        // accessors; a new plain Contact starts with every field null, including its id.
        setId(null);
        setName(null);
        setEmail(null);
        setMobileNumber(null);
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

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public String getMobileNumber() {
        return realmGet$mobileNumber();
    }

    public void setMobileNumber(String mobileNumber) {
        realmSet$mobileNumber(mobileNumber);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Contact contact = (Contact) o;
        // Null-safe: two contacts without ids are equal, and hashCode gives both 0.
        return realmGet$id() == null ? contact.realmGet$id() == null : realmGet$id().equals(contact.realmGet$id());
    }

    @Override
    public int hashCode() {
        return realmGet$id() != null ? realmGet$id().hashCode() : 0;
    }

    @Override
    public int compareTo(ConnectionsViewModel o) {
        return 0;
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
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$mobileNumber() {
        return mobileNumber;
    }

    @Override
    public void realmSet$mobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
