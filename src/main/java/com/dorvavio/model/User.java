/*
 * Holds one user's account and profile data as a Realm-stored object whose fields Gson maps to and
 * from JSON keys, with id as the Realm primary key. Instances come from Gson or the no-argument
 * constructor, from a copy of a UserProfile or a Profile, or from a Parcel read in a fixed field
 * order. Every path fills the same private fields that the getters and setters expose. Several
 * accessor pairs share one field: getId/getUserId on id, getCurrentCountry/getCountry on
 * currentCountry, and getInvalid/getIsInvalid on isInvalid. Equality compares the id, name,
 * picture, country and invalid-flag fields, while hashing uses id alone.
 */
package com.dorvavio.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class User extends RealmObject {

    @SerializedName("name")
    private String name = null;

    @SerializedName("lastName")
    private String lastName = null;

    @SerializedName("accessToken")
    private String accessToken = null;

    @SerializedName("chatAccessToken")
    private String chatAccessToken = null;

    @SerializedName("feedAccessToken")
    private String feedAccessToken = null;


    /**
     * Realm primary key. Gson reads it from "userId" or "id", the later key winning if both
     * appear, and always writes it back as "userId".
     */
    @PrimaryKey
    @SerializedName(value= "userId",alternate = "id")
    private String id;

    @SerializedName("refreshToken")
    private String refreshToken = null;
    @SerializedName("smallUrl")
    private String smallUrl = null;
    @SerializedName("handle")
    private String handle = null;

    @SerializedName("thumbnailUrl")
    private String thumbnailUrl = null;

    /**
     * The capitalised field name matches the capitalised JSON key "Platform".
     */
    @SerializedName("Platform")
    private String Platform;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    /**
     * Gson fills this from "profilePicture" or "profilePictureUrl" and writes it back as
     * "profilePicture".
     */
    @SerializedName(value= "profilePicture",alternate = "profilePictureUrl")
    private String profilePicture;
    @SerializedName("biodata")
    private String biodata;
    @SerializedName("currentCity")
    private String currentCity;
    /**
     * Gson accepts "currentCountry" or "country". getCountry and setCountry also read and write
     * this field.
     */
    @SerializedName(value= "currentCountry", alternate = "country")
    private String currentCountry;
    @SerializedName("homeCountry")
    private String homeCountry;
    /**
     * A primitive long, so it reads as 0 when the JSON has no "updateAt" key, unlike the boxed
     * Long fields below, which stay null.
     */
    @SerializedName("updateAt")
    private long updateAt;
    @SerializedName("homeTown")
    private String homeTown;
    @SerializedName("educationHistory")
    private ArrayList<WorkPlaceEducation> educationHistory;
    @SerializedName("workHistory")
    private ArrayList<WorkPlaceEducation> workHistory;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("registeredTime")
    private Long registeredTime;


    /**
     * Boxed so that a missing value stays null. The Parcel constructor keeps that null through a
     * presence byte.
     */
    @SerializedName("relationship")
    private Long relationship;

    private String activityName;
    /**
     * Accepts the misspelled key "mutuaLConnection" and the spelling "mutualConnection", and
     * writes the misspelled one.
     */
    @SerializedName(value= "mutuaLConnection", alternate = "mutualConnection")
    private Integer mutuaLConnection;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("gender")
    private Long gender;
    @SerializedName("privacy")
    private Long privacy;
    @SerializedName("joinedDate")
    private String joinedDate;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("otp")
    private String otp;

    /**
     * Package-private rather than private. Outside the package it is reached through isSelected()
     * and setSelected().
     */
    @SerializedName("isSelected")
    boolean isSelected;
    @SerializedName("dob")
    private String dob;
    @SerializedName("identity")
    private String identity;
    /**
     * Three states: null, true or false. The initializer gives false to objects built without a
     * value for it.
     */
    @SerializedName("isInvalid")
    private Boolean isInvalid = false;
    @SerializedName("isInfluencer")
    private boolean isInfluencer;
    /**
     * The JSON key "isMobileNumber" differs from the field name, so renaming the field does not
     * change the wire format.
     */
    @SerializedName("isMobileNumber")
    private boolean isMobileOrEmail;
    @SerializedName("chatBackgroundImage")
    private String chatBackgroundImage;
    /**
     * Mapped from the JSON key "isViewed".
     */
    @SerializedName("isViewed")
    private boolean isNotificationViewed;

    /**
     * These fields carry no annotations; the initializers give false for a fresh object.
     */
    private boolean isMyFriend = false;
    private boolean isSite = false;
    /**
     * Exposed as getConnectStatus/setConnectStatus rather than under its own name.
     */
    private int isConnect;
    private int mType;
    @SerializedName("isOtpVerified")
    private boolean isOtpVerified;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public String getAccessToken() {
        return accessToken;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }


    public String getPlatform() {
        return Platform;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * No-argument constructor, which lets Gson and Realm create instances with the field
     * initializers applied, such as isInvalid false and profilePrivacy 1.
     */
    public  User(){

    }
    /**
     * Copies a UserProfile into this model. Dates are formatted as "yyyy-MM-dd'T'HH:mm:ss'Z'" in
     * UTC, so the literal 'Z' matches the time zone used.
     */
    public User(UserProfile userProfile) {
        this.setBiodata(userProfile.getBiodata());
        this.setCountryCode(userProfile.getCountryCode());
        this.setCurrentCity(userProfile.getCurrentCity());
        this.setCurrentCountry(userProfile.getCurrentCountry());
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // A null date is skipped, so dob stays null. Any exception from formatting is printed
            // and also leaves dob unset, and the copy goes on. For example, the instant at epoch
            // millisecond 0 becomes "1970-01-01T00:00:00Z".
            if(userProfile.getDob() !=null) {
                String date = format.format(userProfile.getDob());
                this.setDob(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setEmail(userProfile.getEmail());
        // The cast widens the gender value to long before it is boxed into the Long field.
        // Relationship below is handled the same way.
        this.setGender((long) userProfile.getGender());
        this.setHomeTown(userProfile.getHomeTown());
        try {
            // Same guard as dob: a null or unformattable joined date leaves joinedDate null
            // without stopping the copy.
            if (userProfile.getJoinedDate() != null){
                String strJoinedDate = format.format(userProfile.getJoinedDate());
                this.setJoinedDate(strJoinedDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setLanguage(String.valueOf(userProfile.getLanguage()));

        this.setMobileNumber(userProfile.getMobileNumber());
        this.setName(userProfile.getName());

        this.setLastName(userProfile.getLastName());
        this.setProfilePicture(userProfile.getProfilePicture());
        this.setRelationship((long) userProfile.getRelationship());

        // Sets id, the field that equals and hashCode rely on.
        this.setUserId(userProfile.getUserId());


        // Only this constructor copies the invalid flag. A User built from a Profile keeps the
        // initializer's false.
        this.setInvalid(userProfile.isInvalid());
    }


    /**
     * Copies a Profile field by field. Unlike the UserProfile constructor, it stores dob exactly
     * as Profile returns it without reformatting, and it does not touch joinedDate or isInvalid.
     */
    public User(Profile profile) {
        this.setBiodata(profile.getBiodata());
        this.setCountryCode(profile.getCountryCode());
        this.setCurrentCity(profile.getCurrentCity());
        this.setCurrentCountry(profile.getCurrentCountry());
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

        this.setDob(profile.getDob());
        this.setEmail(profile.getEmail());
        this.setGender((long)profile.getGender());
        this.setHomeTown(profile.getHomeTown());

        this.setLanguage(String.valueOf(profile.getLanguage()));

        this.setMobileNumber(profile.getMobileNumber());
        this.setName(profile.getName());

        this.setLastName(profile.getLastName());
        this.setProfilePicture(profile.getProfilePicture());
        this.setRelationship((long) profile.getRelationship());

        this.setUserId(profile.getUserId());
    }

    /**
     * Rebuilds a User from a Parcel. The reads must follow exactly the order and types the writer
     * used, because a parcel carries no field names; one extra or missing read shifts every later
     * value into the wrong field.
     */
    protected User(Parcel in) {
        isSelected = in.readByte() != 0;
        id = in.readString();
        name = in.readString();
        smallUrl = in.readString();
        thumbnailUrl = in.readString();
        // 0 = null, 1 = true, anything else = false
        byte invalidByte = in.readByte();
        isInvalid = invalidByte == 0 ? null : invalidByte == 1;
        Platform = in.readString();
        email = in.readString();
        password = in.readString();
        profilePicture = in.readString();
        biodata = in.readString();
        currentCity = in.readString();
        currentCountry = in.readString();
        homeCountry = in.readString();
        homeTown = in.readString();
        countryCode = in.readString();
        // A presence byte precedes each nullable number. Byte 0 means null and no number follows;
        // any other byte is followed by the value. For example, bytes 1 then long 3 restore
        // relationship 3, while byte 0 consumes nothing more.
        if (in.readByte() == 0) {
            relationship = null;
        } else {
            relationship = in.readLong();
        }
        if (in.readByte() == 0) {
            mutuaLConnection = null;
        } else {
            mutuaLConnection = in.readInt();
        }
        title = in.readString();
        text = in.readString();
        backgroundColor = in.readString();
        if (in.readByte() == 0) {
            gender = null;
        } else {
            gender = in.readLong();
        }
        if (in.readByte() == 0) {
            privacy = null;
        } else {
            privacy = in.readLong();
        }
        joinedDate = in.readString();
        mobileNumber = in.readString();
        otp = in.readString();
        dob = in.readString();
        identity = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        isMobileOrEmail = in.readByte() != 0;
        deviceToken = in.readString();
        activityName = in.readString();
        isMyFriend = in.readByte() != 0;
        isSite = in.readByte() != 0;
        isConnect = in.readInt();
        mType = in.readInt();
        language = in.readString();
        isNotificationViewed = in.readByte() != 0;
        // Read last, replacing the initializer's default of 1 with whatever value was written.
        profilePrivacy = in.readInt();
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    public ArrayList<WorkPlaceEducation> getEducationHistory() {
        return educationHistory;
    }

    public void setEducationHistory(ArrayList<WorkPlaceEducation> educationHistory) {
        this.educationHistory = educationHistory;
    }

    public ArrayList<WorkPlaceEducation> getWorkHistory() {
        return workHistory;
    }

    public void setWorkHistory(ArrayList<WorkPlaceEducation> workHistory) {
        this.workHistory = workHistory;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Long getRegisteredTime() {
        return registeredTime;
    }

    public void setRegisteredTime(Long registeredTime) {
        this.registeredTime = registeredTime;
    }

    public boolean isMyFriend() {
        return isMyFriend;
    }
    public String getId() {
        return id;
    }

    public  String getSmallUrl(){
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl){
        this.smallUrl=smallUrl;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setMyFriend(boolean myFriend) {
        isMyFriend = myFriend;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
    public String getBackgroundColor() {
        return backgroundColor;
    }
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    public Long getGender() {
        return gender;
    }
    public void setGender(Long gender) {
        this.gender = gender;
    }
    public Long getPrivacy() {
        return privacy;
    }
    public void setPrivacy(Long privacy) {
        this.privacy = privacy;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
    public String getProfilePicture() {
        return profilePicture;
    }
    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns null whenever name is null, even if lastName is set. With name "Ana", lastName "Lee"
     * gives "Ana Lee", while a null or empty lastName gives "Ana " with a trailing space.
     */
    public String getFullName() {
        return this.getName()!= null ? (this.getName()+ " " + (!TextUtils.isEmpty(this.getLastName())?this.getLastName():"")) : null;
    }


    public String getBiodata() {
        return biodata;
    }
    public void setBiodata(String biodata) {
        this.biodata = biodata;
    }
    public String getCurrentCity() {
        return currentCity;
    }
    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }
    public String getHomeTown() {
        return homeTown;
    }
    public void setHomeTown(String homeTown) {
        this.homeTown = homeTown;
    }
    public Long getRelationship() {
        return relationship;
    }
    public void setRelationship(Long relationship) {
        this.relationship = relationship;
    }

    public Integer getMutuaLConnection() {
        return mutuaLConnection;
    }

    public void setMutuaLConnection(Integer mutuaLConnection) {
        this.mutuaLConnection = mutuaLConnection;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public String getChatAccessToken() {
        return chatAccessToken;
    }

    public void setChatAccessToken(String chatAccessToken) {
        this.chatAccessToken = chatAccessToken;
    }

    public String getFeedAccessToken() {
        return feedAccessToken;
    }

    public void setFeedAccessToken(String feedAccessToken) {
        this.feedAccessToken = feedAccessToken;
    }

    /**
     * getInvalid and getIsInvalid return the same field, and setInvalid and setIsInvalid both
     * write it.
     */
    public Boolean getInvalid() {
        return isInvalid;
    }

    public void setInvalid(Boolean invalid) {
        isInvalid = invalid;
    }


    /**
     * Get userId
     * @return userId
     **/
    public String getUserId() {
        // Returns the same field as getId.
        return id;
    }
    /**
     * Alias for getCurrentCountry; both read currentCountry.
     */
    public String getCountry() {
        return this.currentCountry;
    }

    public void setCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    /**
     * Writes the same field as setId. Because hashCode depends on id, changing it while the User
     * sits in a hash-based collection leaves the object stored under its old hash.
     */
    public void setUserId(String id) {
        this.id = id;
    }
    public String getChatBackgroundImage() {
        return chatBackgroundImage;
    }

    public void setChatBackgroundImage(String chatBackgroundImage) {
        this.chatBackgroundImage = chatBackgroundImage;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public boolean isSite() {
        return isSite;
    }

    public void setSite(boolean site) {
        isSite = site;
    }

    public int getConnectStatus() {
        return isConnect;
    }

    public void setConnectStatus(int isConnect) {
        this.isConnect = isConnect;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isOtpVerified() {
        return isOtpVerified;
    }

    public void setOtpVerified(boolean otpVerified) {
        isOtpVerified = otpVerified;
    }

    public boolean isNotificationViewed() {
        return isNotificationViewed;
    }

    public void setNotificationViewed(boolean notificationViewed) {
        isNotificationViewed = notificationViewed;
    }

    public boolean isInfluencer() {
        return isInfluencer;
    }

    public void setInfluencer(boolean influencer) {
        this.isInfluencer = influencer;
    }

    public boolean isMobileOrEmail() {
        return isMobileOrEmail;
    }

    public void setMobileOrEmail(boolean mobileOrEmail) {
        isMobileOrEmail = mobileOrEmail;
    }

    /**
     * Backed by the userRegisterId field declared below, which Gson maps to the key
     * "userRegisterId".
     */
    public String getUserRegisterId() {
        return userRegisterId;
    }

    public void setUserRegisterId(String userRegisterId) {
        this.userRegisterId = userRegisterId;
    }


    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    @SerializedName("userRegisterId")
    private String userRegisterId;

    public void setIsInvalid(Boolean isInvalid) {
        this.isInvalid = isInvalid;
    }

    public Boolean getIsInvalid() {
        return isInvalid;
    }

    /**
     * The JSON key starts with a capital D, "DeviceToken", unlike the field name.
     */
    @SerializedName("DeviceToken")
    private String deviceToken;


    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Both copy constructors fill this with String.valueOf of the source's language value, so it
     * always holds text rather than the source's own type.
     */
    @SerializedName("language")
    private String language;

    /**
     * Two users are equal only when they have the same class and match on id, name,
     * profilePicture, smallUrl, thumbnailUrl, currentCountry and isInvalid. Email, tokens and the
     * other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        User user = (User) o;

        // Each check treats two nulls as a match and a null against a non-null value as a
        // mismatch.
        if (id != null ? !id.equals(user.id) : user.id != null)
            return false;
        if (name != null ? !name.equals(user.name) : user.name != null)
            return false;
        if (profilePicture != null ? !profilePicture.equals(user.profilePicture) : user.profilePicture != null)
            return false;
        if (smallUrl != null ? !smallUrl.equals(user.smallUrl) : user.smallUrl != null)
            return false;
        if (thumbnailUrl != null ? !thumbnailUrl.equals(user.thumbnailUrl) : user.thumbnailUrl != null)
            return false;
        if (currentCountry != null ? !currentCountry.equals(user.currentCountry) : user.currentCountry != null)
            return false;

         // Compares the boxed Booleans with equals, so null, true and false are three distinct
         // values here.
         if (isInvalid != null ? !isInvalid.equals(user.isInvalid) : user.isInvalid != null)
            return false;
        return true;

    }

    /**
     * Hashes id alone, which stays consistent with equals because equal users must share an id.
     * Users with the same id but different names get the same hash yet are not equal. A null id
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Defaults to 1 when Gson or Realm builds the object through the no-argument constructor and
     * no value is supplied.
     */
    @SerializedName("profilePrivacy")
    private int profilePrivacy = 1;

    public int getProfilePrivacy() {
        return profilePrivacy;
    }

    public void setProfilePrivacy(int profilePrivacy) {
        this.profilePrivacy = profilePrivacy;
    }

}
