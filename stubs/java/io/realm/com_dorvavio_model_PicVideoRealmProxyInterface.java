/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.PicVideo:
 * one getter and setter per stored field.
 */
package io.realm;

import com.dorvavio.model.Stream;

public interface com_dorvavio_model_PicVideoRealmProxyInterface {
    String realmGet$blurThumbnail();
    String realmGet$urlSmall();
    String realmGet$urlThumbnail();
    Integer realmGet$sequenceNo();
    String realmGet$mediaId();
    boolean realmGet$isUploaded();
    String realmGet$signedUrl();
    Stream realmGet$stream();
    String realmGet$id();
    int realmGet$media();
    boolean realmGet$isFlagged();
    String realmGet$urlMedium();
    int realmGet$height();
    int realmGet$aspect();
    boolean realmGet$isUploadingAlready();
    int realmGet$rotation();
    String realmGet$url();
    int realmGet$width();
    boolean realmGet$isVideo();
    boolean realmGet$isCompressed();
    boolean realmGet$isCamera();
    void realmSet$blurThumbnail(String blurThumbnail);
    void realmSet$urlSmall(String urlSmall);
    void realmSet$urlThumbnail(String urlThumbnail);
    void realmSet$sequenceNo(Integer sequenceNo);
    void realmSet$mediaId(String mediaId);
    void realmSet$isUploaded(boolean isUploaded);
    void realmSet$signedUrl(String signedUrl);
    void realmSet$stream(Stream stream);
    void realmSet$id(String id);
    void realmSet$media(int media);
    void realmSet$isFlagged(boolean isFlagged);
    void realmSet$urlMedium(String urlMedium);
    void realmSet$height(int height);
    void realmSet$aspect(int aspect);
    void realmSet$isUploadingAlready(boolean isUploadingAlready);
    void realmSet$rotation(int rotation);
    void realmSet$url(String url);
    void realmSet$width(int width);
    void realmSet$isVideo(boolean isVideo);
    void realmSet$isCompressed(boolean isCompressed);
    void realmSet$isCamera(boolean isCamera);
}
