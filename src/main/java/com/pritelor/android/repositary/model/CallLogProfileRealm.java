/*
 * Stored Realm record for a profile shown in call logs, keyed by id. It holds a name, a picture
 * and an int connection status whose codes are listed in ConnectStatus.
 */
package com.pritelor.android.repositary.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CallLogProfileRealm extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String profilePicture;
    /**
     * Stays 2 (CONNECTED) unless the four-argument constructor or setConnectStatus supplies
     * another code.
     */
    private int connectStatus = 2;

    public CallLogProfileRealm(String id, String name, String profilePicture) {
        this.id = id;
        this.name = name;
        this.profilePicture = profilePicture;
    }

    public CallLogProfileRealm(String id, String name, String profilePicture, int connectStatus) {
        this.id = id;
        this.name = name;
        this.profilePicture = profilePicture;
        this.connectStatus = connectStatus;
    }

    /**
     * Realm needs a public no-argument constructor to build managed instances.
     */
    public CallLogProfileRealm() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    /**
     * Codes stored in connectStatus; UNCONNECTED and REJECTED both equal 4, so a stored 4 matches
     * either constant.
     */
    public interface ConnectStatus {
        int NONE = 0;
        int PENDING = 1;
        int CONNECTED = 2;
        int BLOCKED = 3;
        int UNCONNECTED = 4;
        int REJECTED = 4;
        int MINE = 5;
        int NOT_IN_DORVAVIO = 6;

    }

}
