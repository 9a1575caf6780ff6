/*
 * Gson request body for searching a community's members: the community id and the query text,
 * written under the JSON keys communityId and query.
 */
package com.dorvavio.services.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MembersSearchRequest {
    @Expose
    @SerializedName("communityId")
    private String communityId;

    @Expose
    @SerializedName("query")
    private String query;

    public String getCommunityId() {
        return communityId;
    }

    public String getQuery() {
        return query;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
