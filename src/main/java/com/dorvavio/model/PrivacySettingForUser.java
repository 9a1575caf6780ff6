/*
 * Realm record, keyed by id, that owns a list of PrivacySetting rows. Both list accessors copy
 * into a new RealmList, so a caller never holds the stored list, and null passes through as null.
 */
package com.dorvavio.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PrivacySettingForUser  extends RealmObject {

    @PrimaryKey
    String id;


    RealmList<PrivacySetting> privacySettings;


    public RealmList<PrivacySetting> getPrivacySettings() {
        // A missing list comes back as null, not as an empty list, so callers must check for null.
        if(privacySettings==null)
            return null;
        RealmList<PrivacySetting> psettings = new RealmList<>();

        psettings.addAll(privacySettings);
        return  psettings;
    }


    public void setPrivacySettings(RealmList<PrivacySetting> privacySetings) {
        if(privacySetings==null) {


            this.privacySettings = null;


            return;
        }

        // Copies the given settings into a fresh list, so the caller's list is not the one stored.
        this.privacySettings = new RealmList<>();

        this.privacySettings.addAll(privacySetings);
    }


    public PrivacySettingForUser()
    {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
