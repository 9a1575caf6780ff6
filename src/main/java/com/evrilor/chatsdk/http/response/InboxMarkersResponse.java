/*
 * Gson model of an inbox response carrying a list of markers, a list of feature messages and two
 * group member limits. Gson fills each field from the JSON key named in its @SerializedName;
 * @Expose matters only when the Gson instance excludes fields lacking it. A key missing from the
 * JSON leaves its list null and its int limit 0, so callers must check the lists for null before
 * iterating. The nested Marker holds received and displayed markers, an unread count and
 * timestamps for one remote bare JID.
 */
package com.evrilor.chatsdk.http.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evrilor.chatsdk.api.model.InBoxAPIModel;

import java.util.List;

public class InboxMarkersResponse {

    @SerializedName("markers")
    @Expose
    private List<Marker> inboxMarkers = null;

    @SerializedName("featureMessage")
    @Expose
    private List<InBoxAPIModel.FeatureMessage> featureMessage = null;


    /**
     * Package-private, unlike the private lists; a missing key yields 0, which cannot be told
     * apart from a real limit of 0.
     */
    @SerializedName("groupAddMembersLimit")
    @Expose
    int groupAddMembersLimit;

    public List<InBoxAPIModel.FeatureMessage> getFeatureMessage() {
        return featureMessage;
    }

    public int getGroupAddMembersLimit() {
        return groupAddMembersLimit;
    }

    @SerializedName("groupMaxMembersLimit")
    @Expose
    int groupMaxMembersLimit;

    public int getGroupMaxMembersLimit() {
        return groupMaxMembersLimit;
    }

    public List<Marker> getInboxMarkers() {
        return inboxMarkers;
    }


    public void setFeatureMessage(List<InBoxAPIModel.FeatureMessage> featureMessage) {
        this.featureMessage = featureMessage;
    }

    public void setGroupAddMembersLimit(int groupAddMembersLimit) {
        this.groupAddMembersLimit = groupAddMembersLimit;
    }

    public void setGroupMaxMembersLimit(int groupMaxMembersLimit) {
        this.groupMaxMembersLimit = groupMaxMembersLimit;
    }

    public void setInboxMarkers(List<Marker> inboxMarkers) {
        this.inboxMarkers = inboxMarkers;
    }

    /**
     * One marker entry; its setters let code build or change an entry without going through Gson.
     */
    public static class Marker {

        @SerializedName("received_marker")
        @Expose
        private String receivedMarker;
        @SerializedName("displayed_marker")
        @Expose
        private String displayedMarker;
        /**
         * Read from "unreadcount", written without an underscore unlike the other keys; a missing
         * key gives 0.
         */
        @SerializedName("unreadcount")
        @Expose
        private int unreadCount;
        /**
         * Primitive long, so a missing timestamp reads as 0, whereas the boxed markerTimestamp
         * below stays null.
         */
        @SerializedName("timestamp")
        @Expose
        private long timestamp;
        @SerializedName("remote_bare_jid")
        @Expose
        private String remoteBareJid;

        @SerializedName("marker_timestamp")
        @Expose
        private Long markerTimestamp;

        public String getDisplayedMarker() {
            return displayedMarker;
        }

        public Long getMarkerTimestamp() {
            return markerTimestamp;
        }

        public String getReceivedMarker() {
            return receivedMarker;
        }

        public String getRemoteBareJid() {
            return remoteBareJid;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setDisplayedMarker(String displayedMarker) {
            this.displayedMarker = displayedMarker;
        }

        public void setMarkerTimestamp(Long markerTimestamp) {
            this.markerTimestamp = markerTimestamp;
        }

        public void setReceivedMarker(String receivedMarker) {
            this.receivedMarker = receivedMarker;
        }

        public void setRemoteBareJid(String remoteBareJid) {
            this.remoteBareJid = remoteBareJid;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }

}
