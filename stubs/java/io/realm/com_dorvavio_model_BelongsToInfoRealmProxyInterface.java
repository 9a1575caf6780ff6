/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.BelongsToInfo:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_BelongsToInfoRealmProxyInterface {
    String realmGet$batch();
    void realmSet$batch(String batch);
    String realmGet$belongsToPhysicalEntity();
    void realmSet$belongsToPhysicalEntity(String belongsToPhysicalEntity);
    String realmGet$hostel();
    void realmSet$hostel(String hostel);
    String realmGet$location();
    void realmSet$location(String location);
    String realmGet$schoolCollegeName();
    void realmSet$schoolCollegeName(String schoolCollegeName);
}
