/*
 * Holds a connections reply: the server's fetch time, kept as an unparsed string, and the list of
 * connections. userConnections starts null and stays null if the JSON lacks the key, so callers
 * must handle a null list.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConnectsResponse {
    @Expose
    @SerializedName("serverFetchTime")
    private String serverFetchTime;
    @Expose
    @SerializedName("userConnections")
    private List<ConnectionsViewModel> userConnections = null;
    public String getServerFetchTime(){
        return serverFetchTime;
    }

    public void setServerFetchTime(String serverFetchTime) {
        this.serverFetchTime = serverFetchTime;
    }

    public List<ConnectionsViewModel> getUserConnections() {
        return userConnections;
    }

    public void setUserConnections(List<ConnectionsViewModel> userConnections) {
        this.userConnections = userConnections;
    }

}
