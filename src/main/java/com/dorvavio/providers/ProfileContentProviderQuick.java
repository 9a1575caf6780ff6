/*
 * Keeps UserProfile records in Realm on top of the generic ContentProvider base. Fetched profiles
 * are stamped with one fetch time and saved together through the inherited saveAll, and a separate
 * query collects the user ids of stored profiles whose connectionStatus equals 6.
 */
package com.dorvavio.providers;

import android.text.TextUtils;

import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.UserProfile;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileContentProviderQuick extends ContentProvider<UserProfile> {

    public ProfileContentProviderQuick() {
        super(UserProfile.class, "userId");
    }

    /**
     * Stores the fetched profiles, each stamped with the server time they were fetched at.
     */
    public void handleFetchedProfiles( final Date currentTime, final List<UserProfile> fetchedUserProfiles) {
        // The stamp is set on the caller's own objects, and all of them share the same Date
        // instance, so later changes to that Date show up on every profile.
        for (UserProfile profile : fetchedUserProfiles) {
            profile.setServerFetchTime(currentTime);
        }
        saveAll(fetchedUserProfiles);
    }

    public void checkServerFetchTime( final Date currentTime,
                                      final UserProfile fetchedProfile) {
            UserProfile userProfile = findById(fetchedProfile.getUserId());
            if (userProfile != null) {
                if (userProfile.getServerFetchTime() != null && userProfile.getServerFetchTime().before(currentTime)) {
                }
            }

    }

    public ArrayList<String> getUserIdsWithStatus() {
        ArrayList<String> mainRequestList = new ArrayList<>();
        Realm realm = RealmInstanceCounter.openRealm();
        try {
            RealmResults<UserProfile> canConnectProfiles = realm
                    .where(UserProfile.class)
                    .equalTo("connectionStatus", 6)
                    .findAll();
            RealmInstanceCounter.closeRealm();
            if (canConnectProfiles != null && !canConnectProfiles.isEmpty()) {
                // Null profiles and blank user ids are skipped; with no match the list is empty,
                // never null.
                for (UserProfile profile : canConnectProfiles) {
                    if (profile != null && !TextUtils.isEmpty(profile.getUserId())) {
                        mainRequestList.add(profile.getUserId());
                    }
                }
            }
        } finally {
            realm.close();
        }
        return mainRequestList;
    }
}
