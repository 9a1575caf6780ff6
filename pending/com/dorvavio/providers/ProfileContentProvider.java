/*
 * Specializes the generic ContentProvider for Profile records, passing the userId field name.
 */
package com.dorvavio.providers;

import com.dorvavio.model.Profile;

public class ProfileContentProvider extends ContentProvider<Profile> {

    public ProfileContentProvider() {
        super(Profile.class, "userId");
    }
}
