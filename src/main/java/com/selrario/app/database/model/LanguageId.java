/*
 * Wraps one int language index as a Realm object, so it can be an element of the RealmList fields
 * in the clip models.
 */
package com.selrario.app.database.model;

import io.realm.RealmObject;

public class LanguageId extends RealmObject {

    private int val;

    public LanguageId(){ }

    public LanguageId(int val){
        super();
        setVal(val);
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

}
