/*
 * Holds one lazily created, process-wide map from a string key to GroupModel. The map is created
 * together with the instance on the first getInstance call, so the getter never returns null, and
 * all callers share and change the same map.
 */
package com.evrilor.chatsdk.messaging.data;

import com.evrilor.chatsdk.api.model.GroupModel;

import java.util.HashMap;
import java.util.Map;

public class GroupData {
    private static GroupData groupData;
    private Map<String, GroupModel> groupModelMap;

    public static GroupData getInstance() {
        if (groupData == null) {
            groupData = new GroupData();
            groupData.groupModelMap = new HashMap<>();
        }
        return groupData;
    }

    public Map<String, GroupModel> getGroupModelMap() {
        return groupModelMap;
    }
}
