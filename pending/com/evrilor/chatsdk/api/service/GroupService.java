/*
 * Group and group-membership access point in which every method is native, so the Java class holds
 * only the signatures, a static instance slot and an SDKManager reference. Results come back as
 * Realm types (single models or RealmResults), plain lists, id strings, a count or a boxed
 * Boolean.
 */
package com.evrilor.chatsdk.api.service;

import com.evrilor.chatsdk.messaging.database.model.Group;
import com.evrilor.chatsdk.messaging.database.model.GroupMemberModel;

import runtime.RuntimeInitializer;

import io.realm.RealmResults;

import java.util.List;

public class GroupService {
    /**
     * Has no initializer, so it is null until something assigns it.
     */
    private static GroupService groupService;
    private SDKManager sdkManager;

    // Binds the native implementations of this class's methods.
    static {
        RuntimeInitializer.onInitialize(GroupService.class);
    }

    public static native GroupService getInstance(SDKManager sdkManager);

    public native Group fetchGroup(String groupId);

    public native RealmResults<GroupMemberModel> getGroupMemberModel(String roomName);

    public native void exitGroup(final Group group);

    public native GroupMemberModel getAllGroup(String userid);

    public native GroupMemberModel getGroupData(String roomName);

    public native List<GroupMemberModel> getAllGroupMemberModel();

    public native GroupMemberModel getGroupInfo(String roomName);

    public native RealmResults<Group> partOfGroup(final String userId);

    /**
     * Overloaded with updateGroup(Group); a bare null argument is ambiguous between the two and
     * does not compile, so cast it to pick one.
     */
    public native void updateGroup(final List<GroupMemberModel> userGroupList);

    public native void updateGroupMembers(final GroupMemberModel groupMemberModel);

    public native void updateGroup(Group group);

    public native List<String> getPartOfGroupIds();

    public native long getOccupiedGroupCount();

    public native String getThreadUserName(String user_id, String jidBare);

    /**
     * Returns a boxed Boolean; if it is null, unboxing it in an if or a boolean assignment throws
     * NullPointerException.
     */
    public native Boolean isMember(String userId);
}
