/*
 * A Serializable BaseModel holding account details that Gson reads and writes under the keys in
 * its @SerializedName annotations; the rest is plain getters and setters.
 */
package com.pelrovex.soulbook.settings.account.model;

import com.google.gson.annotations.SerializedName;
import com.pelrovex.soulbook.base.BaseModel;

import java.io.Serializable;

public class Account extends BaseModel implements Serializable {
    /**
     * The JSON keys mix capitalized and lower-case forms (Name and CountryCode beside lastName and
     * handle); Gson matches them exactly, so changing a key here changes which JSON field is read.
     */
    @SerializedName(value = "Name")
    private String name;

    @SerializedName(value = "lastName")
    private String lastName;

    @SerializedName(value = "CountryCode")
    private String countryCode;

    @SerializedName(value = "MobileNumber")
    private String mobileNumber;

    /**
     * Email has a getter but no setter in this class, so here it is filled only when Gson
     * deserializes the object.
     */
    @SerializedName(value = "Email")
    private String email;

    @SerializedName(value = "Language")
    private String language;

    @SerializedName(value = "handle")
    private String handle=null;

    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    public String getHandle() {
        return handle;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }
}
