/*
 * Stores one address-book contact as a Realm object keyed by mobile number, with Gson filling it
 * from JSON through the @SerializedName fields. Each public getter and setter forwards to a
 * realmGet$/realmSet$ method of the Realm proxy interface, and here those methods just read or
 * write the field. Realm's proxy subclass overrides those methods for managed objects, so callers
 * should go through the accessors rather than the fields. Equality and hashing rest only on
 * mobileNumber, the same field that serves as the primary key.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_ContactViewRealmProxyInterface;

public class ContactView extends RealmObject implements com_dorvavio_model_ContactViewRealmProxyInterface {
	
	@SerializedName("name")
	private String name;
	@SerializedName("email")
	private String email;
	/**
	 * Primary key of the Realm table, so the database holds at most one contact per mobile number.
	 * It is also the only field that equals and hashCode look at.
	 */
	@SerializedName("mobileNumber")
	@PrimaryKey
	private String mobileNumber;
	@SerializedName("soulbookUserId")
	private String soulbookUserId;
	private String soulbookUserName;
	private String soulbookUserImage;
	@SerializedName("contactId")
	private String contactId;
	private boolean isHeader;
	private int connectStatus;
	
	/**
	 * Sets every starting value through the setters, so each one passes through realmSet$. The
	 * contact strings start null, but soulbookUserName and soulbookUserImage start as "", so their
	 * getters return "" until they are set.
	 */
	public ContactView(){
		super();
		setContactId(null);
		setName(null);
		setEmail(null);
		setMobileNumber(null);
		setSoulbookUserId(null);
		setSoulbookUserName("");
		setSoulbookUserImage("");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;

		ContactView c = (ContactView) obj;
		// Two contacts are equal only when both mobile numbers are non-null and match. For
		// example, "12345" against "12345" gives true, but null against null gives false unless
		// both references are the same instance, which the identity check above catches.
		return realmGet$mobileNumber() == null || c.realmGet$mobileNumber() == null
				|| !realmGet$mobileNumber().equals(c.realmGet$mobileNumber()) ? false : true;
	}



	public int getConnectStatus() {
		return realmGet$connectStatus();
	}



	public String getContactId() {
		return realmGet$contactId();
	}



	/**
	 * @return the email
	 */
	public String getEmail() {
		return realmGet$email();
	}



	/**
	 * @return the mobileNumber
	 */
	public String getMobileNumber() {
		return realmGet$mobileNumber();
	}



	/**
	 * @return the name
	 */
	public String getName() {
		return realmGet$name();
	}



	/**
	 * @return the soulbookUserId
	 */
	public String getSoulbookUserId() {
		return realmGet$soulbookUserId();
	}



	/**
	 * @return the soulbookUserImage
	 */
	public String getSoulbookUserImage() {
		return realmGet$soulbookUserImage();
	}



	/**
	 * @return the soulbookUserName
	 */
	public String getSoulbookUserName() {
		return realmGet$soulbookUserName();
	}



	@Override
	public int hashCode() {
		// Hashes the mobile number alone and gives 0 when it is null. Since equals needs matching
		// non-null numbers, equal contacts always share a hash.
		return realmGet$mobileNumber() == null ? 0 : realmGet$mobileNumber().hashCode();
	}



	/**
	 * @return the isHeader
	 */
	public boolean isHeader() {
		return realmGet$isHeader();
	}



	public void setConnectStatus(int connectStatus) {
		realmSet$connectStatus(connectStatus);
	}



	public void setContactId(String contactId) {
		realmSet$contactId(contactId);
	}



	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		realmSet$email(email);
	}



	/**
	 * @param isHeader
	 *            the isHeader to set
	 */
	public void setHeader(boolean isHeader) {
		realmSet$isHeader(isHeader);
	}



	/**
	 * @param mobileNumber
	 *            the mobileNumber to set
	 */
	public void setMobileNumber(String mobileNumber) {
		realmSet$mobileNumber(mobileNumber);
	}


	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		realmSet$name(name);
	}


	/**
	 * @param soulbookUserId
	 *            the soulbookUserId to set
	 */
	public void setSoulbookUserId(String soulbookUserId) {
		realmSet$soulbookUserId(soulbookUserId);
	}



	/**
	 * @param soulbookUserImage
	 *            the soulbookUserImage to set
	 */
	public void setSoulbookUserImage(String soulbookUserImage) {
		realmSet$soulbookUserImage(soulbookUserImage);
	}



	/**
	 * @param soulbookUserName
	 *            the soulbookUserName to set
	 */
	public void setSoulbookUserName(String soulbookUserName) {
		realmSet$soulbookUserName(soulbookUserName);
	}





	/**
	 * These plain field reads and writes implement the proxy interface, and every public accessor
	 * above routes through them.
	 */
	@Override
	public int realmGet$connectStatus() {
		return connectStatus;
	}

	@Override
	public String realmGet$contactId() {
		return contactId;
	}

	@Override
	public String realmGet$email() {
		return email;
	}

	@Override
	public boolean realmGet$isHeader() {
		return isHeader;
	}

	@Override
	public String realmGet$mobileNumber() {
		return mobileNumber;
	}

	@Override
	public String realmGet$name() {
		return name;
	}

	@Override
	public String realmGet$soulbookUserId() {
		return soulbookUserId;
	}

	@Override
	public String realmGet$soulbookUserImage() {
		return soulbookUserImage;
	}

	@Override
	public String realmGet$soulbookUserName() {
		return soulbookUserName;
	}

	@Override
	public void realmSet$connectStatus(int connectStatus) {
		this.connectStatus = connectStatus;
	}

	@Override
	public void realmSet$contactId(String contactId) {
		this.contactId = contactId;
	}

	@Override
	public void realmSet$email(String email) {
		this.email = email;
	}

	@Override
	public void realmSet$isHeader(boolean isHeader) {
		this.isHeader = isHeader;
	}

	@Override
	public void realmSet$mobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Override
	public void realmSet$name(String name) {
		this.name = name;
	}

	@Override
	public void realmSet$soulbookUserId(String soulbookUserId) {
		this.soulbookUserId = soulbookUserId;
	}

	@Override
	public void realmSet$soulbookUserImage(String soulbookUserImage) {
		this.soulbookUserImage = soulbookUserImage;
	}

	@Override
	public void realmSet$soulbookUserName(String soulbookUserName) {
		this.soulbookUserName = soulbookUserName;
	}

}
