/*
 * Holds one user's profile as a Realm-stored object that Gson also fills from JSON. userId is the
 * Realm primary key and the only input to equals and hashCode. Gender, relationship and privacy
 * are stored as int codes: the set...Enum methods store codes from the nested enums, and the
 * get...Enum methods map codes back to Profile's enums. List fields have two access paths: plain
 * getters and setters share the caller's list, while the ...ForDb methods copy it into a new
 * ArrayList. getFullName prefers a locally set contactName over the name built by getName.
 */
package com.dorvavio.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
public class UserProfile extends RealmObject {
	/**
	 * Realm primary key; Gson reads it from "userId" or from the alternate key "id", and writes it
	 * back as "userId".
	 */
	@PrimaryKey
	@SerializedName(alternate = "id", value = "userId")
	private String userId;

	private String contactName;
	/**
	 * PUBLIC_USER (1) is the code getChatPrivacyEnum maps to EVERYONE, and RESTRICTED_USER (2) is
	 * the one it maps to MY_FRIENDS; the constructors use PUBLIC_USER as the chat and profile
	 * privacy default.
	 */
	public static final int PUBLIC_USER = 1;
	public static final int RESTRICTED_USER = 2;
	@SerializedName("name")
	private String name;
	@SerializedName("lastName")
	private String lastName;
	@SerializedName("email")
	private String email;
	@SerializedName("handle")
	private String handle;
	@SerializedName("countryCode")
	private String countryCode;
	@SerializedName("mobileNumber")
	private String mobileNumber;
	/**
	 * Int code read by getGenderEnum: 0 not set, 1 male, 2 female, 3 others; any other stored
	 * value reads back as NOT_SET.
	 */
	@SerializedName("gender")
	private int gender;
	@SerializedName("dob")
	private Date dob;
	/**
	 * JSON may supply this under "profilePicture" or the alternate key "profilePictureUrl"; Gson
	 * writes it as "profilePicture".
	 */
	@SerializedName(alternate = "profilePictureUrl", value = "profilePicture")
	private String profilePicture;
	@SerializedName("biodata")
	private String biodata;
	@SerializedName("workHistory")
	private List<Work> workHistory;
	@SerializedName("educationHistory")
	private List<Education> educationHistory;
	/**
	 * Int code read by getRelationshipEnum, from 0 (NOT_SET) to 6 (WIDOWED); values outside 0 to 6
	 * read back as NOT_SET.
	 */
	@SerializedName("relationship")
	private int relationship;
	@SerializedName("currentCity")
	private String currentCity;
	@SerializedName("homeTown")
	private String homeTown;
	@SerializedName("currentCountry")
	private String currentCountry;
	@SerializedName("homeCountry")
	private String homeCountry;
	@SerializedName("placesLived")
	private List<String> placesLived;
	/**
	 * Int code 1 or 2, matching PUBLIC_USER and RESTRICTED_USER; getChatPrivacyEnum treats any
	 * other value as EVERYONE.
	 */
	@SerializedName("chatPrivacy")
	private int chatPrivacy;
	@SerializedName("callPrivacy")
	private int callPrivacy;
	@SerializedName("joinedDate")
	private Date joinedDate;
	/**
	 * The JSON key starts with a capital L, unlike the other keys in this class.
	 */
	@SerializedName("Language")
	private int Language;
	/**
	 * The JSON key is "connectStatus", while the field and its accessors use connectionStatus.
	 */
	@SerializedName("connectStatus")
	private int connectionStatus;
	@SerializedName("isInvalid")
	private boolean isInvalid;
	@SerializedName("profilePrivacy")
	private int profilePrivacy;

	/**
	 * No constructor sets this, so it stays null until the setter or JSON parsing fills it;
	 * isInvalid likewise starts at false.
	 */
	@SerializedName("serverFetchTime")
	private Date serverFetchTime;

	/**
	 * Realm needs a public no-arg constructor. This one nulls every object field and sets the
	 * default codes: chat and profile privacy 1, call privacy 2, connection status 4, and gender,
	 * relationship and Language 0.
	 */
	public UserProfile() {
		userId = null;
		contactName = null;
		name = null;
		lastName = null;
		email = null;
		handle = null;
		countryCode = null;
		mobileNumber = null;
		gender = 0;
		dob = null;
		profilePicture = null;
		biodata = null;
		workHistory = null;
		educationHistory = null;
		relationship = 0;
		currentCity = null;
		homeTown = null;
		currentCountry = null;
		homeCountry = null;
		placesLived = null;
		chatPrivacy = PUBLIC_USER;
		callPrivacy = 2;
		joinedDate = null;
		Language = 0;
		connectionStatus = 4;
		profilePrivacy = PUBLIC_USER;
	}

	/**
	 * <pre>
	 * UserProfile object, containing at least userId.
	 * If userId is given, user is identified only by that.
	 * i.e UserProfile.equals(UserProfile);
	 * 
	 * @param friendId
	 * </pre>
	 */
	public UserProfile(final String friendId) {
		// Applies the same defaults as the no-arg constructor, so two profiles built this way from
		// the same id differ from a fully loaded one only in fields that equals ignores.
		contactName = null;
		name = null;
		lastName = null;
		email = null;
		handle = null;
		countryCode = null;
		mobileNumber = null;
		gender = 0;
		dob = null;
		profilePicture = null;
		biodata = null;
		workHistory = null;
		educationHistory = null;
		relationship = 0;
		currentCity = null;
		homeTown = null;
		currentCountry = null;
		homeCountry = null;
		placesLived = null;
		chatPrivacy = PUBLIC_USER;
		callPrivacy = 2;
		joinedDate = null;
		Language = 0;
		connectionStatus = 4;
		profilePrivacy = PUBLIC_USER;
		userId = friendId;
	}

	/**
	 * Sets the five given values and gives every other field the no-arg defaults. For example,
	 * lastName stays null, so getName returns just name, and callPrivacy is 2.
	 */
	public UserProfile(final String id, final String name, final String profilePicture, int connectionStatus, int chatPrivacy) {
		super();
		this.contactName = null;
		this.userId = id;
		this.name = name;
		this.profilePicture = profilePicture;
		this.connectionStatus = connectionStatus;
		this.chatPrivacy = chatPrivacy;
		this.lastName = null;
		this.email = null;
		this.handle = null;
		this.countryCode = null;
		this.mobileNumber = null;
		this.gender = 0;
		this.dob = null;
		this.biodata = null;
		this.workHistory = null;
		this.educationHistory = null;
		this.relationship = 0;
		this.currentCity = null;
		this.homeTown = null;
		this.currentCountry = null;
		this.homeCountry = null;
		this.placesLived = null;
		this.callPrivacy = 2;
		this.joinedDate = null;
		this.Language = 0;
		this.profilePrivacy = PUBLIC_USER;
	}

	/**
	 * Identity rests on userId alone: two profiles with userId "u1" but different names are equal,
	 * and two profiles with null ids are equal as well.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof UserProfile)) {
			return false;
		}
		UserProfile other = (UserProfile) obj;
		if (getUserId() == null) {
			return other.getUserId() == null;
		} else {
			return userId.equals(other.getUserId());
		}
	}

	/**
	 * Maps the stored code to Profile's enum: 1 gives EVERYONE, 2 gives MY_FRIENDS, and anything
	 * else, such as 0 or 5, falls back to EVERYONE.
	 */
	public Profile.PrivacyEnum getChatPrivacyEnum() {
		switch (chatPrivacy) {
		case 1:
			return Profile.PrivacyEnum.EVERYONE;
		case 2:
			return Profile.PrivacyEnum.MY_FRIENDS;
		default:
			return Profile.PrivacyEnum.EVERYONE;
		}
	}

	/**
	 * Method to get Education History to write to Database
	 * 
	 * @return List<Education> copy of Education History
	 */
	public List<Education> getEducationHistoryForDb() {
		// A null list stays null rather than turning into an empty list.
		if (this.educationHistory == null) {
			return null;
		}
		// Shallow copy: adding to or removing from the returned list leaves this profile's list
		// untouched, but the Education objects in it are shared.
		List<Education> result = new ArrayList<Education>();
		result.addAll(this.educationHistory);
		return result;
	}

	public String getFullName() {
		// TextUtils.isEmpty counts both null and "" as empty, so a blank contactName falls through
		// to getName.
		if (!TextUtils.isEmpty(contactName)) {
			return contactName;
		} else {
			return getName();
		}
	}

	public Profile.GenderEnum getGenderEnum() {
		switch (gender) {
		case 0:
			return Profile.GenderEnum.NOT_SET;
		case 1:
			return Profile.GenderEnum.MALE;
		case 2:
			return Profile.GenderEnum.FEMALE;
		case 3:
			return Profile.GenderEnum.OTHERS;
		default:
			return Profile.GenderEnum.NOT_SET;
		}
	}

	public String getName() {
		String name = "";
		// With a non-empty lastName the two parts are joined by one space, so "Ana" and "Ruiz"
		// give "Ana Ruiz". With a null or empty lastName, name is returned as is and may be null;
		// the initial "" is always overwritten.
		if (!TextUtils.isEmpty(lastName)) {
			name = String.format("%s %s", this.name, lastName);
		} else {
			name = this.name;
		}
		return name;
	}

	/**
	 * Method to get Places Lived History to write to Database
	 * 
	 * @return List<String> copy of Places Lived History
	 */
	public List<String> getPlacesLivedForDb() {
		// Follows the same rule as getEducationHistoryForDb: null in gives null out, and otherwise
		// a new list holding the same String references.
		if (this.placesLived == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		result.addAll(this.placesLived);
		return result;
	}

	/**
	 * Reverses the RelationshipEnum codes 0 to 6; any other stored value, such as -1 or 9, reads
	 * back as NOT_SET.
	 */
	public Profile.RelationshipEnum getRelationshipEnum() {
		switch (relationship) {
		case 0:
			return Profile.RelationshipEnum.NOT_SET;
		case 1:
			return Profile.RelationshipEnum.SINGLE;
		case 2:
			return Profile.RelationshipEnum.MARRIED;
		case 3:
			return Profile.RelationshipEnum.IN_RELATIONSHIP;
		case 4:
			return Profile.RelationshipEnum.SEPARATED;
		case 5:
			return Profile.RelationshipEnum.DIVORCED;
		case 6:
			return Profile.RelationshipEnum.WIDOWED;
		default:
			return Profile.RelationshipEnum.NOT_SET;
		}
	}

	/**
	 * Method to get Work History to write to Database
	 * 
	 * @return List<Work> copy of Work History
	 */
	public List<Work> getWorkHistoryForDb() {
		// Returns null for a null list; otherwise a new ArrayList whose Work elements are shared
		// with this profile.
		if (this.workHistory == null) {
			return null;
		}
		List<Work> result = new ArrayList<Work>();
		result.addAll(this.workHistory);
		return result;
	}

	@Override
	public int hashCode() {
		// Uses only userId, matching equals, so equal profiles always hash alike; a null id hashes
		// to 0.
		return userId == null ? 0 : userId.hashCode();
	}

	public void setChatPrivacyEnum(PrivacyEnum chatPrivacyEnum) {
		// Stores the nested enum's code (EVERYONE 1, MY_FRIENDS 2); a null argument throws
		// NullPointerException because getValue dereferences it.
		this.chatPrivacy = PrivacyEnum.getValue(chatPrivacyEnum);
	}

	/**
	 * Method to set Education History from Database
	 * 
	 * @param educationHistory
	 */
	public void setEducationHistoryForDb(List<Education> educationHistory) {
		// Copies the incoming list so that later changes to the caller's list do not reach this
		// profile; null clears the field.
		if (educationHistory == null) {
			this.educationHistory = null;
		} else {
			this.educationHistory = new ArrayList<Education>();
			this.educationHistory.addAll(educationHistory);
		}
	}

	/**
	 * Stores the raw code without a range check; getGenderEnum later turns unknown codes into
	 * NOT_SET.
	 */
	public void setGender(final int gender) {
		this.gender = gender;
	}

	/**
	 * Has the same effect as setGender(GenderEnum); a null argument throws NullPointerException
	 * inside getValue.
	 */
	public void setGenderEnum(GenderEnum gender) {
		this.gender = GenderEnum.getValue(gender);
	}

	/**
	 * Method to set Places Lived History from Database
	 * 
	 * @param placesLived
	 */
	public void setPlacesLivedForDb(List<String> placesLived) {
		if (placesLived == null) {
			this.placesLived = null;
		} else {
			this.placesLived = new ArrayList<String>();
			this.placesLived.addAll(placesLived);
		}
	}

	/**
	 * Stores the raw code unchecked; getRelationshipEnum maps values outside 0 to 6 to NOT_SET.
	 */
	public void setRelationship(int relationship) {
		this.relationship = relationship;
	}

	public void setRelationshipEnum(RelationshipEnum relationship) {
		this.relationship = RelationshipEnum.getValue(relationship);
	}

	/**
	 * Method to set Work History from Database
	 * 
	 * @param workHistory
	 */
	public void setWorkHistoryForDb(List<Work> workHistory) {
		if (workHistory == null) {
			this.workHistory = null;
		} else {
			this.workHistory = new ArrayList<Work>();
			this.workHistory.addAll(workHistory);
		}
	}

	public void setGender(GenderEnum gender) {
		this.gender = GenderEnum.getValue(gender);
	}

	public void setRelationship(RelationshipEnum relationship) {
		this.relationship = RelationshipEnum.getValue(relationship);
	}

	public String getBiodata() {
		return biodata;
	}

	public int getCallPrivacy() {
		return callPrivacy;
	}

	public int getChatPrivacy() {
		return chatPrivacy;
	}

	public int getConnectionStatus() {
		return connectionStatus;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public String getCurrentCountry() {
		return currentCountry;
	}

	public Date getDob() {
		return dob;
	}

	/**
	 * Returns the live list, so changes made by the caller appear in this profile, unlike
	 * getEducationHistoryForDb.
	 */
	public List<Education> getEducationHistory() {
		return educationHistory;
	}

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}

	public String getHandle() {
		return handle;
	}

	public String getHomeCountry() {
		return homeCountry;
	}

	public String getHomeTown() {
		return homeTown;
	}

	public Date getJoinedDate() {
		return joinedDate;
	}

	public int getLanguage() {
		return Language;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public List<String> getPlacesLived() {
		return placesLived;
	}

	/**
	 * Reads the same field as getProfilePicture.
	 */
	public String getProfileMyPicture() {
		return profilePicture;
	}

	public String getProfilePicture() {
		return profilePicture;
	}

	public int getProfilePrivacy() {
		return profilePrivacy;
	}

	public int getRelationship() {
		return relationship;
	}

	public Date getServerFetchTime() {
		return serverFetchTime;
	}

	public String getUserId() {
		return userId;
	}

	public List<Work> getWorkHistory() {
		return workHistory;
	}

	public boolean isInvalid() {
		return isInvalid;
	}

	public void setBiodata(final String biodata) {
		this.biodata = biodata;
	}

	public void setCallPrivacy(int callPrivacy) {
		this.callPrivacy = callPrivacy;
	}

	public void setChatPrivacy(int chatPrivacy) {
		this.chatPrivacy = chatPrivacy;
	}

	public void setConnectionStatus(final int connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	public void setContactName(final String contactName) {
		this.contactName = contactName;
	}

	public void setCountryCode(final String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCurrentCity(final String currentCity) {
		this.currentCity = currentCity;
	}

	public void setCurrentCountry(final String currentCountry) {
		this.currentCountry = currentCountry;
	}

	public void setDob(final Date dob) {
		this.dob = dob;
	}

	/**
	 * Keeps the caller's list itself rather than a copy; compare setEducationHistoryForDb.
	 */
	public void setEducationHistory(final List<Education> educationHistory) {
		this.educationHistory = educationHistory;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setHandle(final String handle) {
		this.handle = handle;
	}

	public void setHomeCountry(final String homeCountry) {
		this.homeCountry = homeCountry;
	}

	public void setHomeTown(final String homeTown) {
		this.homeTown = homeTown;
	}

	public void setInvalid(boolean isInvalid) {
		this.isInvalid = isInvalid;
	}

	public void setJoinedDate(Date joinedDate) {
		this.joinedDate = joinedDate;
	}

	public void setLanguage(final int language) {
		// The field is named Language with a capital L, so the lowercase parameter does not shadow
		// it and no this. prefix is needed.
		Language = language;
	}

	public void setLastName(final String lastName) {
		this.lastName = lastName;
	}

	public void setMobileNumber(final String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setPlacesLived(final List<String> placesLived) {
		this.placesLived = placesLived;
	}

	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}

	public void setProfilePrivacy(int profilePrivacy) {
		this.profilePrivacy = profilePrivacy;
	}

	public void setServerFetchTime(Date serverFetchTime) {
		this.serverFetchTime = serverFetchTime;
	}

	public void setUserId(final String fromId) {
		this.userId = fromId;
	}

	public void setWorkHistory(final List<Work> workHistory) {
		this.workHistory = workHistory;
	}

/**
 * Named gender codes matching the ints kept in UserProfile.gender; setGenderEnum and
 * setGender(GenderEnum) read each code through the package-private getValue.
 */
public enum GenderEnum {
		
		NOT_SET(0),MALE(1), FEMALE(2), OTHERS(3);
		private int gender;

		private GenderEnum(int gender) {
			this.gender = gender;
		}

		static int getValue(GenderEnum value) {
			return value.gender;
		}

		/**
		 * Changes the code held by the constant itself; because enum constants are shared, every
		 * later getValue call for that constant returns the new code.
		 */
		public void setGender(int gender) {
			this.gender = gender;
		}
	}

	/**
	 * Named relationship codes 0 to 6, read by setRelationshipEnum and
	 * setRelationship(RelationshipEnum) through getValue.
	 */
	public enum RelationshipEnum {
		NOT_SET(0),SINGLE(1), MARRIED(2), IN_RELATIONSHIP(3), SEPARATED(4), DIVORCED(5), WIDOWED(6);
		private int relationship;

		private RelationshipEnum(int value) {
			this.relationship = value;
		}

		static int getValue(RelationshipEnum value) {
			return value.relationship;
		}
	}

	/**
	 * Chat privacy codes 1 and 2, the same values as PUBLIC_USER and RESTRICTED_USER.
	 * setChatPrivacyEnum takes this enum, while getChatPrivacyEnum returns Profile's enum instead.
	 */
	public enum PrivacyEnum {
		
		EVERYONE(1), MY_FRIENDS(2);

		private int chatPrivacy;

		private PrivacyEnum(int value) {
			this.chatPrivacy = value;
		}

		static int getValue(PrivacyEnum pe) {
			return pe.chatPrivacy;
		}
		public int getChatPrivacy() {
			return chatPrivacy;
		}

		/**
		 * Changes the code on the shared constant, so every later getValue or getChatPrivacy call
		 * for that constant reflects it.
		 */
		public void setPrivacy(final int privacy) {
			this.chatPrivacy = privacy;
		}
	}
}
