/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.CategoryView.
 */
package io.realm;

public interface com_dorvavio_model_CategoryViewRealmProxyInterface {
    String realmGet$categoryId();
    boolean realmGet$isInfluencer();
    String realmGet$name();
    String realmGet$siteId();
    void realmSet$categoryId(String categoryId);
    void realmSet$isInfluencer(boolean isInfluencer);
    void realmSet$name(String name);
    void realmSet$siteId(String siteId);
}
