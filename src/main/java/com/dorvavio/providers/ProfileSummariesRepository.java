/*
 * Turns Profile or UserProfile objects into User summaries and stores them through the inherited
 * save and saveAll; summaries are read back by a list of ids.
 */
package com.dorvavio.providers;

import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.dorvavio.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class ProfileSummariesRepository extends ContentProvider<User> {

    public ProfileSummariesRepository() {
        super(User.class, "id");
    }

    public List<User> getUserSummaries(List<String> userIds) {
        return findAllByIds(userIds);
    }

    public void addProfileSummary(final Profile profile) {

        User summary = new User(profile);
        save(summary);
    }

    public void addProfileSummaries(List<UserProfile> profiles) {

        ArrayList<User> summaries = new ArrayList<>();
        // One summary per profile, all stored in a single saveAll call after the loop.
        for (UserProfile profile : profiles) {
            User summary = new User(profile);
            summaries.add(summary);
        }
        saveAll(summaries);

    }


}
