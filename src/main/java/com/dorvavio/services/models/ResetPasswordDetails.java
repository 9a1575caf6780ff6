/*
 * Serializable bean for resetting a password by mobile number: a country code, the number, the new
 * password and a one-time code. It has plain accessors and no checks.
 */
package com.dorvavio.services.models;

import java.io.Serializable;

/**
 * Model class
 */
@SuppressWarnings("unused")
public class ResetPasswordDetails implements Serializable {
    private String countryCode;
    private String mobileNumber;
    private String password;
    /**
     * An int, so an unset code reads as 0.
     */
    private int OTP;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getOTP() {
        return OTP;
    }

    public void setOTP(int OTP) {
        this.OTP = OTP;
    }
}
