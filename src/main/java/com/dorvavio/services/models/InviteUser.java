/*
 * Serializable bean holding a site id and a list of user ids. The setter keeps the caller's list
 * itself, so later changes to that list show up here.
 */
package com.dorvavio.services.models;

import java.io.Serializable;
import java.util.List;

/**
 * Model class
 */
public class InviteUser implements Serializable {
    private String siteId;
    private List<String> usersIds;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public List<String> getUsersIds() {
        return usersIds;
    }

    public void setUsersIds(List<String> usersIds) {
        this.usersIds = usersIds;
    }
}
