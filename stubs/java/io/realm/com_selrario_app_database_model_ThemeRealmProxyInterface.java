/*
 * Stand-in for the interface Realm's annotation processor generates for com.selrario.app.database.model.Theme:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_selrario_app_database_model_ThemeRealmProxyInterface {
    Integer realmGet$insertOrder();
    String realmGet$description();
    String realmGet$id();
    String realmGet$name();
    void realmSet$description(String value);
    void realmSet$id(String value);
    void realmSet$insertOrder(Integer value);
    void realmSet$name(String value);
}
