/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.ContactView:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_ContactViewRealmProxyInterface {
    int realmGet$connectStatus();
    void realmSet$connectStatus(int connectStatus);
    String realmGet$contactId();
    void realmSet$contactId(String contactId);
    String realmGet$email();
    void realmSet$email(String email);
    boolean realmGet$isHeader();
    void realmSet$isHeader(boolean isHeader);
    String realmGet$mobileNumber();
    void realmSet$mobileNumber(String mobileNumber);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$soulbookUserId();
    void realmSet$soulbookUserId(String soulbookUserId);
    String realmGet$soulbookUserImage();
    void realmSet$soulbookUserImage(String soulbookUserImage);
    String realmGet$soulbookUserName();
    void realmSet$soulbookUserName(String soulbookUserName);
}
