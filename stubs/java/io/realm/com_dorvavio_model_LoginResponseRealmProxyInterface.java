/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.LoginResponse:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_LoginResponseRealmProxyInterface {
    String realmGet$accessToken();
    void realmSet$accessToken(String str);
    int realmGet$autoMediaSave();
    void realmSet$autoMediaSave(int i);
    String realmGet$chatAccessToken();
    void realmSet$chatAccessToken(String str);
    String realmGet$chatBackgroundImage();
    void realmSet$chatBackgroundImage(String str);
    Boolean realmGet$hasCategory();
    void realmSet$hasCategory(Boolean bool);
    int realmGet$homeScreenPreference();
    void realmSet$homeScreenPreference(int i);
    Integer realmGet$language();
    void realmSet$language(Integer num);
    String realmGet$lastName();
    void realmSet$lastName(String str);
    String realmGet$name();
    void realmSet$name(String str);
    String realmGet$profilePictureUrl();
    void realmSet$profilePictureUrl(String str);
    String realmGet$refreshToken();
    void realmSet$refreshToken(String str);
    String realmGet$smallUrl();
    void realmSet$smallUrl(String str);
    String realmGet$thumbnailUrl();
    void realmSet$thumbnailUrl(String str);
    String realmGet$userId();
    void realmSet$userId(String str);
}
