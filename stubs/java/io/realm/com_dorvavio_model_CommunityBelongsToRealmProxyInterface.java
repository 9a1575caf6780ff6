/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.CommunityBelongsTo:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_CommunityBelongsToRealmProxyInterface {
    int realmGet$drawableId();
    void realmSet$drawableId(int drawableId);
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$name();
    void realmSet$name(String name);
}
