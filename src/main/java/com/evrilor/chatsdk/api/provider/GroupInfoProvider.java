/*
 * Maps a group id string to its GroupModel through one lookup.
 */
package com.evrilor.chatsdk.api.provider;

import com.evrilor.chatsdk.api.model.GroupModel;

public interface GroupInfoProvider {

    GroupModel getGroupInfo(String groupId);
}
