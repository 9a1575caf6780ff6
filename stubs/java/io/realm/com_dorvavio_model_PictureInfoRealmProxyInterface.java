/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.PictureInfo:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_dorvavio_model_PictureInfoRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$mediaDetails();
    void realmSet$mediaDetails(String mediaDetails);
    int realmGet$sequenceNo();
    void realmSet$sequenceNo(int sequenceNo);
    String realmGet$url();
    void realmSet$url(String url);
    String realmGet$urlMedium();
    void realmSet$urlMedium(String urlMedium);
    String realmGet$urlSmall();
    void realmSet$urlSmall(String urlSmall);
    String realmGet$urlThumbnail();
    void realmSet$urlThumbnail(String urlThumbnail);
}
