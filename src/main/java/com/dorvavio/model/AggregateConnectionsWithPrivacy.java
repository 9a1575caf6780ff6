/*
 * Reads the same four JSON keys and uses the same equals/hashCode scheme as
 * AggregateConnectionsViewModel, but its three lists hold UserProfile entries. Comparison is
 * null-safe per field, and two instances with equal fields produce the same hash.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AggregateConnectionsWithPrivacy {

    /**
     * Fields start as null and stay null when Gson finds no matching key, so callers must check
     * before iterating.
     */
    @SerializedName("connections")
    private List<UserProfile> connections = null;
    @SerializedName("pendingRequests")
    private List<UserProfile> pendingRequests = null;
    @SerializedName("myRequests")
    private List<UserProfile> myRequests = null;
    @SerializedName("blockedConnects")
    private BlockedConnects blockedConnects = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the check uses getClass(), no subclass instance is ever equal to a plain
        // instance.
        if (o == null || getClass() != o.getClass()) return false;

        AggregateConnectionsWithPrivacy privacy = (AggregateConnectionsWithPrivacy) o;
        // The first differing field ends the check; List.equals compares size and then each
        // element in order.
        if ((connections == null ? privacy.connections != null : !connections.equals(privacy.connections)) ||
                (pendingRequests == null ? privacy.pendingRequests != null : !pendingRequests.equals(privacy.pendingRequests)) ||
                (myRequests == null ? privacy.myRequests != null : !myRequests.equals(privacy.myRequests)) ||
                (blockedConnects == null ? privacy.blockedConnects != null : !blockedConnects.equals(privacy.blockedConnects))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Example: with only blockedConnects set, with hash h, three null steps give 17*31^3 =
        // 506447, and the last step gives 15699857 + h.
        int result = 17;
        result = 31 * result + (connections == null ? 0 : connections.hashCode());
        result = 31 * result + (pendingRequests == null ? 0 : pendingRequests.hashCode());
        result = 31 * result + (myRequests == null ? 0 : myRequests.hashCode());
        result = 31 * result + (blockedConnects == null ? 0 : blockedConnects.hashCode());
        return result;
    }

    public BlockedConnects getBlockedConnects() {
        return blockedConnects;
    }

    public List<UserProfile> getConnections() {
        return connections;
    }

    public List<UserProfile> getMyRequests() {
        return myRequests;
    }

    public List<UserProfile> getPendingRequests() {
        return pendingRequests;
    }

    public void setBlockedConnects(BlockedConnects blockedConnects) {
        this.blockedConnects = blockedConnects;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public void setConnections(List<UserProfile> connections) {
        this.connections = connections;
    }

    public void setMyRequests(List<UserProfile> myRequests) {
        this.myRequests = myRequests;
    }

    public void setPendingRequests(List<UserProfile> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }
}
