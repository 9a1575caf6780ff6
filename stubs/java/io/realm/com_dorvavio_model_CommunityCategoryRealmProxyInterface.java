/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.CommunityCategory:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_CommunityCategoryRealmProxyInterface {
    String realmGet$categoryId();
    void realmSet$categoryId(String categoryId);
    String realmGet$name();
    void realmSet$name(String name);
}
