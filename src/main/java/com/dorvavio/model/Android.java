package com.dorvavio.model;

import io.realm.RealmObject;

/**
 * Realm model for the "android" part of a media stream (see Stream); nothing reads its values yet.
 */
public class Android extends RealmObject {
}
