/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.Contact:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_ContactRealmProxyInterface {
    String realmGet$email();
    void realmSet$email(String email);
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$mobileNumber();
    void realmSet$mobileNumber(String mobileNumber);
    String realmGet$name();
    void realmSet$name(String name);
}
