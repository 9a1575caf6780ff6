package com.dorvavio.providers;

import io.realm.annotations.RealmModule;

/**
 * Save entities in the Realm database by adding this RealmModule to {@link io.realm.RealmConfiguration}
 */
@RealmModule(allClasses = true, library = true)
public class ApiRealmModule {
}
