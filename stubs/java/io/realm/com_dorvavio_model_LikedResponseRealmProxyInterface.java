/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.LikedResponse:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_LikedResponseRealmProxyInterface {
    Boolean realmGet$liked();
    void realmSet$liked(Boolean bool);
    String realmGet$postId();
    void realmSet$postId(String str);
}
