/*
 * Mutable bundle of five registration values with plain getters and setters; it makes no checks,
 * so empty or null names and tokens pass through as set.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * What a new user registers with: the registration id from OTP verification, the name, the device
 * token for pushes and the chosen language index. Serializable so it can travel as an intent extra.
 */
public class RegisterationDetails implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
     * fields makes older serialized copies fail to deserialize.
     */
    private String id;
    private String firstName;
    private String lastName;
    private String deviceToken;
    /**
     * An int, so it is 0 until set.
     */
    private int language;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }
}
