/*
 * Holds the data for a password change: the current and new passwords, plus details of the device
 * making the request (push token, IP address, manufacturer, OS version, model, app version and
 * device id). It is a plain Serializable bean with one getter and one setter per field and no
 * checks, so any String field may be null.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class ChangePasswordDetails implements Serializable {
    /**
     * Both passwords are kept as plain strings and are serialized with the rest of the object.
     */
    private String currentPassword;
    private String newPassword;
    private String deviceToken;
    private String ipAddress;
    private String manufacturer;
    private String osVersion;
    private String phoneModel;
    /**
     * An int, so an unset version reads as 0 rather than null.
     */
    private int dorvavioVersion;
    private String deviceId;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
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
