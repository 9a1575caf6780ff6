/*
 * Stand-in for the interface Realm's annotation processor generates for com.selrario.app.database.model.ClipTag:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_selrario_app_database_model_ClipTagRealmProxyInterface {
    String realmGet$description();
    String realmGet$id();
    String realmGet$name();
    String realmGet$themeId();
    int realmGet$clipsCount();
    int realmGet$followersCount();
    int realmGet$insertOrder();
    void realmSet$clipsCount(int clipsCount);
    void realmSet$description(String description);
    void realmSet$followersCount(int followersCount);
    void realmSet$id(String id);
    void realmSet$insertOrder(int insertOrder);
    void realmSet$name(String name);
    void realmSet$themeId(String themeId);
}
