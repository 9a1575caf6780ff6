/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.UserInfo:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_UserInfoRealmProxyInterface {
    String realmGet$fullName();
    void realmSet$fullName(String fullName);
    String realmGet$id();
    void realmSet$id(String id);
    boolean realmGet$isMyFriend();
    void realmSet$isMyFriend(boolean isMyFriend);
    int realmGet$profilePrivacy();
    void realmSet$profilePrivacy(int profilePrivacy);
    String realmGet$thumbnailUrl();
    void realmSet$thumbnailUrl(String thumbnailUrl);
}
