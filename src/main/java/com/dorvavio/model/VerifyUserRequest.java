/*
 * Carries the four values of a user verification request (country code, device token, mobile
 * number and Otp) as plain fields, each with a getter and setter and no checks, so any of them may
 * be null.
 */
package com.dorvavio.model;

public class VerifyUserRequest {
	private String CountryCode;
	private String DeviceToken;
	private String MobileNumber;
	private String Otp;

	public String getCountryCode() {
		return CountryCode;
	}

	public String getDeviceToken() {
		return DeviceToken;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public String getOtp() {
		return Otp;
	}

	public void setCountryCode(String countryCode) {
		this.CountryCode = countryCode;
	}

	public void setDeviceToken(String deviceToken) {
		this.DeviceToken = deviceToken;
	}

	public void setMobileNumber(String mobileNumber) {
		this.MobileNumber = mobileNumber;
	}

	public void setOtp(String otp) {
		this.Otp = otp;
	}
}
