/*
 * Realm model for a clip image: an object id and an integer orientation. It has a no-argument
 * constructor and plain getters and setters, and it adds no rules of its own.
 */
package com.selrario.app.database.model;

import io.realm.RealmObject;

public class ClipImage extends RealmObject {

    private String objectId;
    private int orientation;

    public ClipImage() {
    }

    public String getObjectId() {
        return objectId;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
