/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.ContactSyncWork:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_ContactSyncWorkRealmProxyInterface {
    String realmGet$endTimeStamp();
    void realmSet$endTimeStamp(String endTimeStamp);
    long realmGet$processId();
    void realmSet$processId(long processId);
    int realmGet$progress();
    void realmSet$progress(int progress);
    String realmGet$startTimeStamp();
    void realmSet$startTimeStamp(String startTimeStamp);
    int realmGet$status();
    void realmSet$status(int status);
}
