/*
 * Realm-persisted record of the signed-in user's session: id, bearer and refresh tokens, device
 * token, language and category flag, exposed through plain getters and setters.
 */
package com.dorvavio.services.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LoggedInUser extends RealmObject {
    /**
     * As the primary key, userId identifies the stored object, and Realm allows only one object
     * for each value.
     */
    @PrimaryKey
    private String userId = null;
    /**
     * Boxed types let each field stay null while its value is unknown, instead of defaulting to
     * false or 0.
     */
    private Boolean hasCategory = null;
    /**
     * On an object managed by Realm, these setters must run inside an open write transaction.
     */
    private String bearerToken = null;
    private String refreshToken = null;
    private Integer language = null;
    private String deviceToken = null;

    public String getBearerToken() {
        return bearerToken;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public Boolean getHasCategory() {
        return hasCategory;
    }

    public Integer getLanguage() {
        return language;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setHasCategory(Boolean hasCategory) {
        this.hasCategory = hasCategory;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
