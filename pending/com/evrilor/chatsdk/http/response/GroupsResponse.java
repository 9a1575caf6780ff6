/*
 * Wraps a list of group details; Gson keys on the field name groupDetailsResponse, not on the
 * accessor names.
 */
package com.evrilor.chatsdk.http.response;

import java.util.List;

public class GroupsResponse {
    private List<GroupModelDetail> groupDetailsResponse;

    public List<GroupModelDetail> getGroupModelDetail() {
        return groupDetailsResponse;
    }

    public void setGroupModelDetail(List<GroupModelDetail> groupDetailsResponse) {
        this.groupDetailsResponse = groupDetailsResponse;
    }
}
