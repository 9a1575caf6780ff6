/*
 * Holds one user's profile as Gson maps it from JSON keys, and exposes it through plain getters
 * and setters. Chat privacy, profile privacy, gender and relationship are stored as raw integer
 * codes; nested enums turn each code into a constant, with unknown codes falling back to a fixed
 * constant, and three of them also turn a constant back into a code. The list fields have plain
 * accessors that share the caller's list and "ForDb" accessors that copy it. A second constructor
 * fills a profile from a UserProfile. Equality, hashing and sort order rest only on userId.
 */
package com.dorvavio.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class Profile implements Serializable, Comparable<Profile>
{
    /**
     * Filled from either the "userId" or the "id" JSON key, and the only field read by equals,
     * hashCode and compareTo.
     */
    @SerializedName(value = "userId", alternate = "id")
    private String userId = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("lastName")
    private String lastName = null;

    @SerializedName("handle")
    private String handle;

    @SerializedName("email")
    private String email = null;

    @SerializedName("countryCode")
    private String countryCode = null;

    @SerializedName("mobileNumber")
    private String mobileNumber = null;

    /**
     * A code of 0 reads back as GenderEnum.NOT_SET through getGenderEnum.
     */
    @SerializedName("gender")
    private int gender = 0;

    @SerializedName("dob")
    private String dob = null;

    /**
     * Accepts either the "profilePicture" or the "profilePictureUrl" JSON key.
     */
    @SerializedName(value = "profilePicture", alternate = "profilePictureUrl")
    private String profilePicture = null;

    @SerializedName("biodata")
    private String biodata = null;

    /**
     * Stays null when nothing sets it; the ForDb accessors keep null as null rather than turning
     * it into an empty list.
     */
    @SerializedName("workHistory")
    private List<Work> workHistory = null;

    @SerializedName("educationHistory")
    private List<Education> educationHistory = null;

    @SerializedName("relationship")
    private int relationship = 0;

    @SerializedName("currentCity")
    private String currentCity = null;

    @SerializedName("homeTown")
    private String homeTown = null;

    @SerializedName("currentCountry")
    private String currentCountry = null;

    @SerializedName("homeCountry")
    private String homeCountry = null;

    @SerializedName("placesLived")
    private List<String> placesLived = null;

    /**
     * Keeps 2 unless a setter changes it, because the UserProfile constructor never copies call
     * privacy.
     */
    @SerializedName("callPrivacy")
    private int callPrivacy = 2;

    /**
     * The initial 1 reads back as PUBLIC_USER, and the UserProfile constructor does not overwrite
     * it.
     */
    @SerializedName("profilePrivacy")
    private int profilePrivacy = 1;

    /**
     * With no initializer this starts at 0, which getChatPrivacyEnum reads as MY_FRIENDS.
     */
    @SerializedName("chatPrivacy")
    private int chatPrivacy;

    /**
     * Gson matches keys case-sensitively, so only a capitalised "Language" key fills this field.
     */
    @SerializedName("Language")
    private int Language = 0;

    /**
     * Read from the "connectStatus" key; 4 is kept when nothing sets it.
     */
    @SerializedName("connectStatus")
    private int connectionStatus = 4;

    /**
     * Starts at 0 and is not copied by the UserProfile constructor.
     */
    @SerializedName("updateAt")
    private long updateAt;

    @Expose
    @SerializedName("coverPicUrl")
    private String coverPicUrl;

    @Expose
    @SerializedName("communityConnection")
    private int communityConnection;


    public int getChatPrivacy()
    {
        return chatPrivacy;
    }

    public int getCommunityConnection()
    {
        return communityConnection;
    }

    public void setCommunityConnection(int communityConnection)
    {
        this.communityConnection = communityConnection;
    }

    public String getCoverPicUrl()
    {
        return coverPicUrl;
    }

    public void setCoverPicUrl(String coverPicUrl)
    {
        this.coverPicUrl = coverPicUrl;
    }

    /**
     * Each constant carries the integer code that is stored in the chatPrivacy field.
     */
    public enum PrivacyEnum {

        EVERYONE(1), MY_FRIENDS(2);

        private int chatPrivacy;

        PrivacyEnum(int chatPrivacy)
        {
            this.chatPrivacy = chatPrivacy;
        }

        /**
         * Reads the constant's code directly, so a null argument throws NullPointerException.
         */
        static int toChatPrivacy(PrivacyEnum pe)
        {
            return pe.chatPrivacy;
        }

        public int getChatPrivacy()
        {
            return chatPrivacy;
        }

        public void setPrivacy(int chatPrivacy)
        {
            this.chatPrivacy = chatPrivacy;
        }
    }

    /**
     * Only code 1 gives EVERYONE; 2, the default 0 and any other value all give MY_FRIENDS.
     */
    public PrivacyEnum getChatPrivacyEnum()
    {

        int chatInt = getChatPrivacy();
        switch (chatInt) {
            case 1:
                return PrivacyEnum.EVERYONE;
            case 2:
                return PrivacyEnum.MY_FRIENDS;
            default:
                return PrivacyEnum.MY_FRIENDS;
        }
    }

    public void setChatPrivacyEnum(PrivacyEnum pe)
    {
        setChatPrivacy(PrivacyEnum.toChatPrivacy(pe));
    }

    /**
     * Only read from codes here; Profile has no method that stores one of these constants back
     * into profilePrivacy.
     */
    public enum ProfilePrivacyEnum {

        PUBLIC_USER(1), RESTRICTED_USER(2);


        private int profilePrivacy;

        ProfilePrivacyEnum(int profilePrivacy)
        {
            this.profilePrivacy = profilePrivacy;
        }

        public void setProfilePrivacy(int profilePrivacy)
        {
            this.profilePrivacy = profilePrivacy;
        }

    }

    /**
     * Code 2 gives RESTRICTED_USER; 1 and every other value, for example 0 or 7, give PUBLIC_USER.
     */
    public ProfilePrivacyEnum getProfilePrivacyEnum()
    {

        int privacyInt = getProfilePrivacy();
        switch (privacyInt) {

            case 1:
                return ProfilePrivacyEnum.PUBLIC_USER;
            case 2:
                return ProfilePrivacyEnum.RESTRICTED_USER;
            default:
                return ProfilePrivacyEnum.PUBLIC_USER;
        }
    }

    public enum GenderEnum {

        NOT_SET(0), MALE(1), FEMALE(2), OTHERS(3);

        private int gender;

        GenderEnum(int gender)
        {
            this.gender = gender;
        }

        static int toGender(GenderEnum ge)
        {
            return ge.gender;
        }

        public void setGender(int gender)
        {
            this.gender = gender;
        }
    }

    /**
     * Codes 1 to 3 map to their constants; 0, negatives and values above 3 all give NOT_SET, so an
     * unknown code is not told apart from an unset one.
     */
    public GenderEnum getGenderEnum()
    {

        int genInt = getGender();
        switch (genInt) {
            case 1:
                return GenderEnum.MALE;
            case 2:
                return GenderEnum.FEMALE;
            case 3:
                return GenderEnum.OTHERS;
            default:
                return GenderEnum.NOT_SET;
        }
    }

    /**
     * Does the same as setGender(GenderEnum): it stores the constant's code, and a null constant
     * throws NullPointerException.
     */
    public void setGenderEnum(GenderEnum ge)
    {
        setGender(GenderEnum.toGender(ge));
    }


    public enum RelationshipEnum {

        NOT_SET(0), SINGLE(1), MARRIED(2), IN_RELATIONSHIP(3), SEPARATED(4), DIVORCED(5), WIDOWED(6);

        private int relationship;

        RelationshipEnum(int relationship)
        {
            this.relationship = relationship;
        }

        static int toRelationship(RelationshipEnum re)
        {
            return re.relationship;
        }

    }

    /**
     * Codes 1 to 6 map one-to-one; anything else, including the default 0, gives NOT_SET.
     */
    public RelationshipEnum getRelationshipEnum()
    {

        int relationshipInt = getRelationship();
        switch (relationshipInt) {
            case 1:
                return RelationshipEnum.SINGLE;
            case 2:
                return RelationshipEnum.MARRIED;
            case 3:
                return RelationshipEnum.IN_RELATIONSHIP;
            case 4:
                return RelationshipEnum.SEPARATED;
            case 5:
                return RelationshipEnum.DIVORCED;
            case 6:
                return RelationshipEnum.WIDOWED;
            default:
                return RelationshipEnum.NOT_SET;
        }
    }

    public void setRelationshipEnum(RelationshipEnum re)
    {
        setRelationship(RelationshipEnum.toRelationship(re));
    }

    /**
     * Sets only the id, which is enough for equals, hashCode and compareTo; every other field
     * keeps its initializer.
     */
    public Profile(String profileId)
    {
        this.userId = profileId;
    }

    /**
     * Gson uses a no-arg constructor when one exists, so the field initializers also act as
     * defaults for keys missing from the JSON.
     */
    public Profile()
    {

    }

    public int getLanguage()
    {
        return Language;
    }

    public void setLanguage(int language)
    {
        Language = language;
    }

    public String getBiodata()
    {
        return biodata;
    }

    public int getCallPrivacy()
    {
        return callPrivacy;
    }

    public int getConnectionStatus()
    {
        return connectionStatus;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getCurrentCity()
    {
        return currentCity;
    }

    public String getCurrentCountry()
    {
        return currentCountry;
    }

    public String getDob()
    {
        return dob;
    }

    public List<Education> getEducationHistory()
    {
        return educationHistory;
    }

    /**
     * Returns a new ArrayList holding the same Education objects, so adding or removing entries
     * does not touch this profile's list, but changes to an element are shared.
     */
    public List<Education> getEducationHistoryForDb()
    {
        if (educationHistory == null) {
            return null;
        }
        else {
            List<Education> _eduList = new ArrayList<Education>();
            _eduList.addAll(educationHistory);
            return _eduList;
        }
    }

    /**
     * Stores a copy of the given list, so later changes to the caller's list do not show here;
     * null clears the field.
     */
    public void setEducationHistoryForDb(List<Education> educationList)
    {
        if (educationList == null) {
            educationHistory = null;
        }
        else {
            educationHistory = new ArrayList<>();
            educationHistory.addAll(educationList);
        }
    }

    public String getEmail()
    {
        return email;
    }

    /**
     * Null when name is null; otherwise name, a space, then lastName or nothing, so name "Ana"
     * with a null or empty lastName gives "Ana " with a trailing space.
     */
    public String getFullName()
    {

        return getName() != null ? getName() + " " + (!TextUtils.isEmpty(getLastName()) ? getLastName() : "") : null;
    }

    public int getGender()
    {
        return gender;
    }

    public String getHandle()
    {
        return handle;
    }

    public String getHomeCountry()
    {
        return homeCountry;
    }

    public String getHomeTown()
    {
        return homeTown;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getMobileNumber()
    {
        return mobileNumber;
    }

    public String getName()
    {
        return name;
    }

    public List<String> getPlacesLived()
    {
        return placesLived;
    }

    /**
     * Same copy-or-null rule as getEducationHistoryForDb, for the list of place strings.
     */
    public List<String> getPlacesLivedForDb()
    {
        if (placesLived == null) {
            return null;
        }
        List<String> _updatePlaceList = new ArrayList<String>();
        _updatePlaceList.addAll(placesLived);
        return _updatePlaceList;
    }

    /**
     * Copies the caller's list in, or sets null, like setEducationHistoryForDb.
     */
    public void setPlacesLivedForDb(List<String> placeList)
    {

        if (placeList == null) {
            placesLived = null;
        }
        else {
            placesLived = new ArrayList<>();
            placesLived.addAll(placeList);
        }

    }

    public String getProfilePicture()
    {
        return profilePicture;
    }

    public int getProfilePrivacy()
    {
        return profilePrivacy;
    }

    public int getRelationship()
    {
        return relationship;
    }

    public long getUpdateAt()
    {
        return updateAt;
    }

    public String getUserId()
    {
        return userId;
    }

    public List<Work> getWorkHistory()
    {
        return workHistory;
    }

    /**
     * Same copy-or-null rule as getEducationHistoryForDb, for work entries.
     */
    public List<Work> getWorkHistoryForDb()
    {
        if (workHistory == null) {
            return null;
        }
        List<Work> _updateWorkList = new ArrayList<Work>();
        _updateWorkList.addAll(workHistory);
        return _updateWorkList;
    }

    /**
     * Copies the caller's list in, or sets null, like setEducationHistoryForDb.
     */
    public void setWorkHistoryForDb(List<Work> workList)
    {
        if (workList == null) {
            workHistory = null;
        }
        else {
            workHistory = new ArrayList<>();
            workHistory.addAll(workList);
        }
    }

    public void setBiodata(String biodata)
    {
        this.biodata = biodata;
    }

    public void setCallPrivacy(int callPrivacy)
    {
        this.callPrivacy = callPrivacy;
    }

    public void setChatPrivacy(int chatPrivacy)
    {
        this.chatPrivacy = chatPrivacy;
    }

    public void setConnectionStatus(int connectionStatus)
    {
        this.connectionStatus = connectionStatus;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setCurrentCity(String currentCity)
    {
        this.currentCity = currentCity;
    }

    public void setCurrentCountry(String currentCountry)
    {
        this.currentCountry = currentCountry;
    }

    public void setDob(String dob)
    {
        this.dob = dob;
    }

    public void setEducationHistory(List<Education> educationHistory)
    {
        this.educationHistory = educationHistory;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public void setGender(GenderEnum ge)
    {
        setGender(GenderEnum.toGender(ge));
    }

    public void setHandle(String handle)
    {
        this.handle = handle;
    }

    public void setHomeCountry(String homeCountry)
    {
        this.homeCountry = homeCountry;
    }

    public void setHomeTown(String homeTown)
    {
        this.homeTown = homeTown;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber)
    {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Unlike setPlacesLivedForDb, this keeps the caller's list itself, so later edits to it show
     * in this profile.
     */
    public void setPlacesLived(List<String> placesLived)
    {
        this.placesLived = placesLived;
    }

    public void setProfilePicture(String profilePicture)
    {
        this.profilePicture = profilePicture;
    }

    public void setRelationship(int relationship)
    {
        this.relationship = relationship;
    }

    public void setRelationship(RelationshipEnum re)
    {
        setRelationship(RelationshipEnum.toRelationship(re));
    }

    public void setUpdateAt(long updateAt)
    {
        this.updateAt = updateAt;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setWorkHistory(List<Work> workHistory)
    {
        this.workHistory = workHistory;
    }


    /**
     * Callers must pass a non-null UserProfile, since every line calls a getter on it. Call
     * privacy, profile privacy, updateAt, coverPicUrl and communityConnection are not copied and
     * keep their initial values of 2, 1, 0, null and 0.
     */
    public Profile(UserProfile updateUserProfile)
    {
        setBiodata(updateUserProfile.getBiodata());
        setChatPrivacy(updateUserProfile.getChatPrivacy());
        // Overwrites the value stored on the line before with the code of the source's enum, so
        // that code is the one kept; a null enum from the source throws NullPointerException.
        setChatPrivacyEnum(updateUserProfile.getChatPrivacyEnum());
        setCountryCode(updateUserProfile.getCountryCode());
        setCurrentCity(updateUserProfile.getCurrentCity());
        setCurrentCountry(updateUserProfile.getCurrentCountry());
        // The pattern is formatted in UTC, matching the literal "Z" it appends. A UserProfile
        // without a dob leaves dob null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (updateUserProfile.getDob() != null) {
            setDob(format.format(updateUserProfile.getDob()));
        }
        // The second call replaces what the first stored, so the profile ends up owning its own
        // copy of the source's list, or null when the source list is null.
        setEducationHistory(updateUserProfile.getEducationHistoryForDb());
        setEducationHistoryForDb(updateUserProfile.getEducationHistory());

        setEmail(updateUserProfile.getEmail());
        setGender(updateUserProfile.getGender());
        // As with chat privacy, the enum's code replaces the raw gender just copied.
        setGenderEnum(updateUserProfile.getGenderEnum());
        setHomeCountry(updateUserProfile.getHomeCountry());
        setHomeTown(updateUserProfile.getHomeTown());
        setLanguage(updateUserProfile.getLanguage());
        setMobileNumber(updateUserProfile.getMobileNumber());
        setName(updateUserProfile.getName());
        setLastName(updateUserProfile.getLastName());

        // The second call wins, leaving a copy of the source's places list, or null.
        setPlacesLived(updateUserProfile.getPlacesLivedForDb());
        setPlacesLivedForDb(updateUserProfile.getPlacesLived());

        // The second call wins, leaving a copy of the source's work list, or null.
        setWorkHistory(updateUserProfile.getWorkHistoryForDb());
        setWorkHistoryForDb(updateUserProfile.getWorkHistory());
        setProfilePicture(updateUserProfile.getProfilePicture());
        setRelationship(updateUserProfile.getRelationship());
        // The enum's code replaces the raw relationship just copied.
        setRelationshipEnum(updateUserProfile.getRelationshipEnum());
        setUserId(updateUserProfile.getUserId());
        setHandle(updateUserProfile.getHandle());
        setConnectionStatus(updateUserProfile.getConnectionStatus());
    }

    /**
     * Uses only userId so it agrees with equals; every profile with a null id hashes to 0.
     */
    @Override
    public int hashCode()
    {
        return userId == null ? 0 : userId.hashCode();
    }

    /**
     * Two profiles are equal when their userIds match, both null counting as a match; getClass
     * rather than instanceof means a subclass instance never equals a plain Profile.
     */
    @Override
    public boolean equals(Object obj)
    {

        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        Profile profile = (Profile) obj;
        return (userId == null ? profile.userId == null : userId.equals(profile.userId));
    }

    /**
     * Orders by userId using String's natural ordering, which agrees with equals for non-null ids;
     * a null id on either profile throws NullPointerException.
     */
    @Override
    public int compareTo(Profile profile)
    {
        return getUserId().compareTo(profile.getUserId());
    }


}
