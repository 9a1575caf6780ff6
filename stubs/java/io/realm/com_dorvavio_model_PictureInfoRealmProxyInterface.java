/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.PictureInfo.
 */
package io.realm;


public interface com_dorvavio_model_PictureInfoRealmProxyInterface {
    String realmGet$id();
    String realmGet$mediaDetails();
    int realmGet$sequenceNo();
    String realmGet$url();
    String realmGet$urlMedium();
    String realmGet$urlSmall();
    String realmGet$urlThumbnail();
    void realmSet$id(String id);
    void realmSet$mediaDetails(String mediaDetails);
    void realmSet$sequenceNo(int sequenceNo);
    void realmSet$url(String url);
    void realmSet$urlMedium(String urlMedium);
    void realmSet$urlSmall(String urlSmall);
    void realmSet$urlThumbnail(String urlThumbnail);
}
