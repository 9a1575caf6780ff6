/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.LanguageResponse:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_LanguageResponseRealmProxyInterface {
    Integer realmGet$language();
    void realmSet$language(Integer num);
}
