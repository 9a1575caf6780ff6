/*
 * Write-only pair of a user id and a ConnectStatus, set through two setters and read by no getter.
 */
package com.dorvavio.model;

import com.dorvavio.enums.ConnectStatus;

/**
 * A user's connection state as seen by the signed-in user.
 */
public class UserConnectStatus {
    private String user_id;
    private ConnectStatus status;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setStatus(ConnectStatus status) {
        this.status = status;
    }
}
