/*
 * Realm schema module covering every model class of this library, used by both managers.
 */
package com.selrario.app.database;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class ClipsModule {
}
