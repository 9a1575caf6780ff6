/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.Page:
 * one getter and setter per stored field.
 */
package io.realm;

public interface com_dorvavio_model_PageRealmProxyInterface {
    String realmGet$categoryId();

    String realmGet$createdBy();

    String realmGet$description();

    String realmGet$id();

    boolean realmGet$isInfluencer();

    boolean realmGet$isMyPage();

    boolean realmGet$isSubScribed();

    String realmGet$name();

    String realmGet$pageImageUrl();

    String realmGet$siteId();

    Integer realmGet$subscribersCount();

    String realmGet$title();

    void realmSet$categoryId(String categoryId);

    void realmSet$createdBy(String createdBy);

    void realmSet$description(String description);

    void realmSet$id(String id);

    void realmSet$isInfluencer(boolean isInfluencer);

    void realmSet$isMyPage(boolean isMyPage);

    void realmSet$isSubScribed(boolean isSubScribed);

    void realmSet$name(String name);

    void realmSet$pageImageUrl(String pageImageUrl);

    void realmSet$siteId(String siteId);

    void realmSet$subscribersCount(Integer subscribersCount);

    void realmSet$title(String title);
}
