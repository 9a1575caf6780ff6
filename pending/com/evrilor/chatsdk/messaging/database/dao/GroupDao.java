/*
 * Query and upsert helpers for Group and GroupMemberModel rows in the SDK Realm. Every method
 * opens its own Realm from SDKManager.realmConfig in try-with-resources, so the instance closes on
 * return or on exception. Reads return detached copies made with copyFromRealm. Exceptions are not
 * caught here and reach the caller. Lookups by id differ on a miss: fetchGroup, getGroupMemberData
 * and getGroupInfo give null, getAllGroup gives a new empty GroupMemberModel, and isMember gives
 * true.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.Group;
import com.evrilor.chatsdk.messaging.database.model.GroupMemberModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class GroupDao {

    private static final String tag = "GroupDao";

    public Group fetchGroup(String id) {

        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            Group group = realm.where(Group.class).equalTo("id", id).findFirst();
            if (group != null) {
                return realm.copyFromRealm(group);
            } else {
                return null;
            }
        }
    }

    public GroupMemberModel getAllGroup(String id) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            GroupMemberModel groupMemberModel = realm.where(GroupMemberModel.class).equalTo("id", id).findFirst();
            if (groupMemberModel != null) {
                return realm.copyFromRealm(groupMemberModel);
            }

            // A miss yields a fresh, unsaved GroupMemberModel instead of null, so callers always
            // get an object but cannot tell from it alone whether a row exists.
            return new GroupMemberModel();
        }
    }

    public List<GroupMemberModel> getAllGroupMemberModel() {

        List<GroupMemberModel> list = new ArrayList<>();


        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // The query runs synchronously, so the results are loaded when checked.
            RealmResults<GroupMemberModel> allAsync = realm.where(GroupMemberModel.class).findAll();

            if (allAsync != null && allAsync.isLoaded()) {
                list = realm.copyFromRealm(allAsync);
            }

        }

        return list;
    }

    public GroupMemberModel getGroupMemberData(String id) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            GroupMemberModel groupMemberModel = realm.where(GroupMemberModel.class)
                    .equalTo("id", id).findFirst();
            // isValid is false for a managed row that was deleted, so such a row also yields null
            // instead of a copy.
            if (groupMemberModel != null && groupMemberModel.isValid()) {
                return realm.copyFromRealm(groupMemberModel);
            } else {
                return null;
            }

        }

    }

    public List<GroupMemberModel> getGroupMemberModel(String id) {

        List<GroupMemberModel> realmResults = null;

        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // Detached copies, so they stay usable after the realm closes on return.
            realmResults = realm.copyFromRealm(realm.where(GroupMemberModel.class).equalTo("id", id).findAll());
        }

        // Returns every GroupMemberModel row with this id as a list, which is empty when none
        // match.
        return realmResults;
    }


    public long getOccupiedGroupCount() {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // count() is computed in the database and returns the number of Group rows without
            // copying any of them.
            return realm.where(Group.class).count();
        }
    }

    public List<String> getPartOfGroupIds() {
        List<String> groups = new ArrayList<>();

        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {

            // The query runs synchronously, so the results are loaded when checked.
            RealmResults<Group> realmResults =
                    realm.where(Group.class).findAll();
            if (realmResults != null && realmResults.isLoaded()) {
                List<Group> grouplist = realm.copyFromRealm(realmResults);

                for (int j = 0; j < grouplist.size(); j++) {

                    // Only groups whose member flag is true contribute their id, in query order;
                    // for example, three rows flagged true, false, true give two ids.
                    if (grouplist.get(j).getMember()) {
                        groups.add(grouplist.get(j).getId());

                    }
                }
            }
        }

        return groups;
    }

    public Boolean isMember(String id) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            Group group = realm.where(Group.class).equalTo("id", id).findFirst();
            if (group != null) {
                // The flag is read from a detached copy; when no Group has this id the method
                // answers true, so an unknown group is treated as one the user belongs to.
                return realm.copyFromRealm(group).getMember();
            } else
                return Boolean.TRUE;
        }
    }

    public List<Group> partOfGroup(String id) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // Detached copies, so they outlive the realm closed by try-with-resources.
            return realm.copyFromRealm(realm.where(Group.class).equalTo("id", id).findAll());
        }
    }

    public void updateGroup(final Group group) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // copyToRealmOrUpdate overwrites the Group with the same primary key or inserts a new
            // one; executeTransaction commits on success and rolls back on failure, then rethrows.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(group));
        }
    }

    public void updateGroupMembers(final GroupMemberModel participantModels) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // Same upsert as updateGroup, applied to a member record keyed by its primary key.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(participantModels));
        }
    }

    public void updateGroup(final List<Group> groups) {
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            // All groups are written in one transaction, so either every item is stored or none
            // is.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(groups));
        }
    }

    public GroupMemberModel getGroupInfo(String groupId) {

        // Returns a detached copy, so the realm can be closed
        try (Realm realm = Realm.getInstance(SDKManager.realmConfig)) {
            GroupMemberModel model = realm.where(GroupMemberModel.class).equalTo("id", groupId).findFirst();
            return model != null ? realm.copyFromRealm(model) : null;
        }

    }
}
