package com.evrilor.chatsdk.messaging.database;

import io.realm.annotations.RealmModule;

/**
 * Realm library module exporting all model classes of the SDK.
 */
@RealmModule(allClasses = true, library = true)
public class GrepSDKModule {
}
