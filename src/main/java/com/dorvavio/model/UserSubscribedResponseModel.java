/*
 * Read-only holder of one follower's user id, set only by deserialization.
 */
package com.dorvavio.model;

import java.io.Serializable;

/**
 * A user who follows a site.
 */
public class UserSubscribedResponseModel implements Serializable {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
