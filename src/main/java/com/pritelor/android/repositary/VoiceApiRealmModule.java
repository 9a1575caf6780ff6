/*
 * Library Realm module that includes every Realm model class in this library.
 */
package com.pritelor.android.repositary;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class VoiceApiRealmModule {
}
