/*
 * Realm-persisted theme record keyed by a unique id, with a description, a name and an insert
 * order. The public final accessors never touch fields directly: they go through the realmGet$ and
 * realmSet$ methods of the proxy interface. On a plain instance these read and write the fields
 * below, while a managed Realm proxy subclass overrides them to use the database. The constructor
 * injects the proxy's object context before any field is used.
 */
package com.selrario.app.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_selrario_app_database_model_ThemeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Theme extends RealmObject implements com_selrario_app_database_model_ThemeRealmProxyInterface {

    @PrimaryKey
    private String id;
    private String description;
    private String name;
    /**
     * Boxed, so it may be null when no order was stored.
     */
    private Integer insertOrder;

    /**
     * Only a Realm proxy subclass passes this check, so plain instances built by callers skip
     * context injection.
     */
    public Theme() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Being final, these accessors cannot be overridden, so every read and write goes through the
     * realmGet$ and realmSet$ methods that a proxy replaces.
     */
    public final String getDescription() {
        return realmGet$description();
    }

    public final String getId() {
        return realmGet$id();
    }

    public final Integer getInsertOrder() {
        return realmGet$insertOrder();
    }

    public final String getName() {
        return realmGet$name();
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$insertOrder() {
        return insertOrder;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public void realmSet$insertOrder(Integer value) {
        insertOrder = value;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    public final void setDescription(String value) {
        realmSet$description(value);
    }

    public final void setId(String value) {
        realmSet$id(value);
    }

    public final void setInsertOrder(Integer value) {
        realmSet$insertOrder(value);
    }

    public final void setName(String value) {
        realmSet$name(value);
    }
}
