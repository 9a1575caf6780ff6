/*
 * Stand-in for the interface Realm's annotation processor generates for com.selrario.app.database.model.ClipsMap:
 * one getter and setter per stored field.
 */
package io.realm;


public interface com_selrario_app_database_model_ClipsMapRealmProxyInterface {
    RealmList realmGet$clips();
    String realmGet$next();
    String realmGet$typeId();
    String realmGet$typeName();
    void realmSet$clips(RealmList clips);
    void realmSet$next(String next);
    void realmSet$typeId(String typeId);
    void realmSet$typeName(String typeName);
}
