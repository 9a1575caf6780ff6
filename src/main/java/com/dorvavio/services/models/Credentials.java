/*
 * Carries sign-in data: an identity and password with a country code, plus the device's push
 * token, a mobile flag and device details. It is a Serializable bean with one getter and one
 * setter per field and no validation. The fields from Identity through IsMobile start with a
 * capital letter while the later device fields do not, and a serializer keyed on field names sees
 * these spellings as they stand.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class Credentials implements Serializable{
    private String Identity;
    private String Password;
    private String CountryCode;
    private String DeviceToken;
    /**
     * Read through isMobile and written through setMobile, not by the field's own name. It is
     * false until set.
     */
    private boolean IsMobile;
    private String ipAddress;
    private String manufacturer;
    private String osVersion;
    private String phoneModel;
    /**
     * An int, so an unset version reads as 0.
     */
    private int dorvavioVersion;
    private String deviceId;

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String identity) {
        Identity = identity;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public boolean isMobile() {
        return IsMobile;
    }

    public void setMobile(boolean isMobile) {
        IsMobile = isMobile;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getDorvavioVersion() {
        return dorvavioVersion;
    }

    public void setDorvavioVersion(int dorvavioVersion) {
        this.dorvavioVersion = dorvavioVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
