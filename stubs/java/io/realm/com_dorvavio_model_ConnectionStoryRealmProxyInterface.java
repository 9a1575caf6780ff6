/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.ConnectionStory:
 * one getter and setter per stored field.
 */
package io.realm;

import com.dorvavio.model.Stream;
import java.util.Date;

public interface com_dorvavio_model_ConnectionStoryRealmProxyInterface {
    String realmGet$storyId();
    void realmSet$storyId(String storyId);
    String realmGet$title();
    void realmSet$title(String title);
    Date realmGet$createdAt();
    void realmSet$createdAt(Date createdAt);
    Date realmGet$expiresAt();
    void realmSet$expiresAt(Date expiresAt);
    int realmGet$mediaType();
    void realmSet$mediaType(int mediaType);
    String realmGet$text();
    void realmSet$text(String text);
    String realmGet$backgroundColor();
    void realmSet$backgroundColor(String backgroundColor);
    String realmGet$mediaDetails();
    void realmSet$mediaDetails(String mediaDetails);
    String realmGet$media();
    void realmSet$media(String media);
    Boolean realmGet$hasViewed();
    void realmSet$hasViewed(Boolean hasViewed);
    boolean realmGet$isLiked();
    void realmSet$isLiked(boolean isLiked);
    String realmGet$userId();
    void realmSet$userId(String userId);
    Stream realmGet$stream();
    void realmSet$stream(Stream stream);
}
