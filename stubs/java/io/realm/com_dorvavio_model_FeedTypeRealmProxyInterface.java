/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.FeedType:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_FeedTypeRealmProxyInterface {
    String realmGet$name();
    RealmList realmGet$posts();
    String realmGet$userId();
    void realmSet$name(String name);
    void realmSet$posts(RealmList posts);
    void realmSet$userId(String userId);
}
