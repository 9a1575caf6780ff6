/*
 * Stand-in for the interface Realm's annotation processor generates for com.pelrovex.soulbook.profile.model.MyConnect.
 */
package io.realm;


public interface com_pelrovex_soulbook_profile_model_MyConnectRealmProxyInterface {
    Integer realmGet$mutuaLConnection();
    String realmGet$name();
    String realmGet$profilePicture();
    String realmGet$userId();
    void realmSet$mutuaLConnection(Integer mutualConnection);
    void realmSet$name(String name);
    void realmSet$profilePicture(String profilePicture);
    void realmSet$userId(String userId);
}
