/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.HomeSettingPreference:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_HomeSettingPreferenceRealmProxyInterface {
    int realmGet$HomeScreenPreference();
    void realmSet$HomeScreenPreference(int homeScreenPreference);
}
