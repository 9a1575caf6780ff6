/*
 * Groups connections into three lists of ConnectionsViewModel plus one BlockedConnects value,
 * which Gson fills from the keys connections, pendingRequests, myRequests and blockedConnects.
 * equals and hashCode both cover all four fields, so two equal instances always hash alike.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AggregateConnectionsViewModel {

    @SerializedName("connections")
    private List<ConnectionsViewModel> connections = null;
    @SerializedName("pendingRequests")
    private List<ConnectionsViewModel> pendingRequests = null;
    @SerializedName("myRequests")
    private List<ConnectionsViewModel> myRequests = null;
    @SerializedName("blockedConnects")
    private BlockedConnects blockedConnects = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass() rather than instanceof means an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) return false;

        AggregateConnectionsViewModel connects = (AggregateConnectionsViewModel) o;
        // Each field is compared null-safely: two nulls match and one null fails. Lists compare
        // element by element in order, so the same entries in a different order are unequal.
        if ((connections == null ? connects.connections != null : !connections.equals(connects.connections)) || (pendingRequests == null ? connects.pendingRequests != null : !pendingRequests.equals(connects.pendingRequests)) || (myRequests == null ? connects.myRequests != null : !myRequests.equals(connects.myRequests)) || (blockedConnects == null ? connects.blockedConnects != null : !blockedConnects.equals(connects.blockedConnects))) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field as 31*result + hash, with null counting as 0; with
        // all four null the result is 17*31^4 = 15699857. Large hashes wrap around int silently.
        int result = 17;
        result = 31 * result + (connections == null ? 0 : connections.hashCode());
        result = 31 * result + (pendingRequests == null ? 0 : pendingRequests.hashCode());
        result = 31 * result + (myRequests == null ? 0 : myRequests.hashCode());
        result = 31 * result + (blockedConnects == null ? 0 : blockedConnects.hashCode());
        return result;
    }

    /**
     * Getters hand back the stored objects themselves, so a caller editing a returned list changes
     * this model and its hashCode.
     */
    public BlockedConnects getBlockedConnects() {
        return this.blockedConnects;
    }

    public List<ConnectionsViewModel> getConnections() {
        return this.connections;
    }

    public List<ConnectionsViewModel> getMyRequests() {
        return this.myRequests;
    }

    public List<ConnectionsViewModel> getPendingRequests() {
        return this.pendingRequests;
    }

    public void setBlockedConnects(BlockedConnects blockedConnects) {
        this.blockedConnects = blockedConnects;
    }

    public void setConnections(List<ConnectionsViewModel> connections) {
        this.connections = connections;
    }

    public void setMyRequests(List<ConnectionsViewModel> myRequests) {
        this.myRequests = myRequests;
    }

    public void setPendingRequests(List<ConnectionsViewModel> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }
}
