/*
 * Keeps the session data returned by login: user id and names, access, chat and refresh tokens,
 * language, a category flag, a chat background, a media auto-save setting, picture URLs and a home
 * screen preference. It is a Realm object without a primary key and is also Serializable. Every
 * public accessor delegates to a realmGet$/realmSet$ method so a Realm proxy subclass sees each
 * access. equals covers five fields, while hashCode uses only userId.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_dorvavio_model_LoginResponseRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Serializable lets instances pass through Java object serialization; every declared field is a
 * String, a boxed number or Boolean, or a primitive, and each of these is serializable itself.
 */
public class LoginResponse extends RealmObject implements Serializable,
        com_dorvavio_model_LoginResponseRealmProxyInterface {


    @SerializedName("userId")
    private String userId;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("hasCategory")
    private Boolean hasCategory;
    /**
     * The access and refresh tokens both take part in equals, so two responses for the same user
     * that carry different tokens are not equal.
     */
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("chatAccessToken")
    private String chatAccessToken;
    @SerializedName("refreshToken")
    private String refreshToken;
    /**
     * Nullable Integer; if the "language" key is missing, the null set by the constructor stays.
     */
    @SerializedName("language")
    private Integer language;

    @SerializedName("chatBackgroundImage")
    private String chatBackgroundImage;

    /**
     * Primitive int that the constructor resets to 0; it is compared in neither equals nor
     * hashCode.
     */
    @SerializedName("autoMediaSave")
    private int autoMediaSave;

    private String profilePictureUrl;
    private String thumbnailUrl;
    private String name;
    private String smallUrl;
    private int homeScreenPreference;


    public LoginResponse() {
        // Context injection runs before the setters so their calls reach a proxy's overrides. The
        // nine annotated fields are reset, eight to null and autoMediaSave to 0, while the other
        // five keep their Java defaults.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setUserId(null);
        setLastName(null);
        setHasCategory(null);
        setAccessToken(null);
        setChatAccessToken(null);
        setRefreshToken(null);
        setLanguage(null);
        setChatBackgroundImage(null);
        setAutoMediaSave(0);

    }


    public String getAccessToken() {
        return realmGet$accessToken();
    }

    public int getAutoMediaSave() {
        return realmGet$autoMediaSave();
    }

    public String getChatAccessToken() {
        return realmGet$chatAccessToken();
    }

    public String getChatBackgroundImage() {
        return realmGet$chatBackgroundImage();
    }

    /**
     * Boxed Boolean that is null when the server omits hasCategory; unboxing it to boolean throws
     * NullPointerException in that case, so callers must check for null first.
     */
    public Boolean getHasCategory() {
        return realmGet$hasCategory();
    }

    /**
     * The constructor never sets this, so it reads 0 until setHomeScreenPreference is called or
     * Gson supplies a value.
     */
    public int getHomeScreenPreference() {
        return realmGet$homeScreenPreference();
    }

    public Integer getLanguage() {
        return realmGet$language();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getProfilePictureUrl() {
        return realmGet$profilePictureUrl();
    }

    public String getRefreshToken() {
        return realmGet$refreshToken();
    }

    public String getSmallUrl() {
        return realmGet$smallUrl();
    }

    public String getThumbnailUrl() {
        return realmGet$thumbnailUrl();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setAccessToken(String accessToken) {
        realmSet$accessToken(accessToken);
    }

    public void setAutoMediaSave(int autoMediaSave) {
        realmSet$autoMediaSave(autoMediaSave);
    }

    public void setChatAccessToken(String chatAccessToken) {
        realmSet$chatAccessToken(chatAccessToken);
    }

    public void setChatBackgroundImage(String chatBackgroundImage) {
        realmSet$chatBackgroundImage(chatBackgroundImage);
    }

    public void setHasCategory(Boolean hasCategory) {
        realmSet$hasCategory(hasCategory);
    }

    public void setHomeScreenPreference(int homeScreenPreference) {
        realmSet$homeScreenPreference(homeScreenPreference);
    }

    public void setLanguage(Integer language) {
        realmSet$language(language);
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        realmSet$profilePictureUrl(profilePictureUrl);
    }

    public void setRefreshToken(String refreshToken) {
        realmSet$refreshToken(refreshToken);
    }

    public void setSmallUrl(String smallUrl) {
        realmSet$smallUrl(smallUrl);
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        realmSet$thumbnailUrl(thumbnailUrl);
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoginResponse loginResponse = (LoginResponse) o;
        // Compares userId, hasCategory, accessToken, refreshToken and language null-safely.
        // lastName, name, chatAccessToken, chatBackgroundImage, autoMediaSave, the picture URLs
        // and homeScreenPreference are ignored, so two responses that differ only in those fields
        // are equal.
        return (this.realmGet$userId() == null ? loginResponse.realmGet$userId() == null : realmGet$userId().equals(loginResponse.realmGet$userId())) && (this.realmGet$hasCategory() == null ? loginResponse.realmGet$hasCategory() == null : realmGet$hasCategory().equals(loginResponse.realmGet$hasCategory())) && (this.realmGet$accessToken() == null ? loginResponse.realmGet$accessToken() == null : realmGet$accessToken().equals(loginResponse.realmGet$accessToken())) && (this.realmGet$refreshToken() == null ? loginResponse.realmGet$refreshToken() == null : realmGet$refreshToken().equals(loginResponse.realmGet$refreshToken())) && (this.realmGet$language() == null ? loginResponse.realmGet$language() == null : realmGet$language().equals(loginResponse.realmGet$language()));
    }

    @Override
    public int hashCode() {
        // The hash is userId's hash, or 0 when userId is null. Because equals requires equal
        // userIds, equal objects share a hash.
        return this.realmGet$userId() == null ? 0 : this.realmGet$userId().hashCode();
    }

    /**
     * Raw accessors read and write the plain fields. The public methods above call these rather
     * than the fields so that proxy overrides apply.
     */
    public String realmGet$accessToken() {
        return this.accessToken;
    }

    public int realmGet$autoMediaSave() {
        return this.autoMediaSave;
    }

    public String realmGet$chatAccessToken() {
        return this.chatAccessToken;
    }

    public String realmGet$chatBackgroundImage() {
        return this.chatBackgroundImage;
    }

    public Boolean realmGet$hasCategory() {
        return this.hasCategory;
    }

    public int realmGet$homeScreenPreference() {
        return this.homeScreenPreference;
    }

    public Integer realmGet$language() {
        return this.language;
    }

    public String realmGet$lastName() {
        return this.lastName;
    }

    public String realmGet$name() {
        return this.name;
    }

    public String realmGet$profilePictureUrl() {
        return this.profilePictureUrl;
    }

    public String realmGet$refreshToken() {
        return this.refreshToken;
    }

    public String realmGet$smallUrl() {
        return this.smallUrl;
    }

    public String realmGet$thumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String realmGet$userId() {
        return this.userId;
    }

    public void realmSet$accessToken(String str) {
        this.accessToken = str;
    }

    public void realmSet$autoMediaSave(int i) {
        this.autoMediaSave = i;
    }

    public void realmSet$chatAccessToken(String str) {
        this.chatAccessToken = str;
    }

    public void realmSet$chatBackgroundImage(String str) {
        this.chatBackgroundImage = str;
    }

    public void realmSet$hasCategory(Boolean bool) {
        this.hasCategory = bool;
    }

    public void realmSet$homeScreenPreference(int i) {
        this.homeScreenPreference = i;
    }

    public void realmSet$language(Integer num) {
        this.language = num;
    }

    public void realmSet$lastName(String str) {
        this.lastName = str;
    }

    public void realmSet$name(String str) {
        this.name = str;
    }

    public void realmSet$profilePictureUrl(String str) {
        this.profilePictureUrl = str;
    }

    public void realmSet$refreshToken(String str) {
        this.refreshToken = str;
    }

    public void realmSet$smallUrl(String str) {
        this.smallUrl = str;
    }

    public void realmSet$thumbnailUrl(String str) {
        this.thumbnailUrl = str;
    }

    public void realmSet$userId(String str) {
        this.userId = str;
    }
}
