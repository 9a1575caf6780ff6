/*
 * Gson-mapped holder for the "userIds" list, with equality and hashing that depend only on that
 * list.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsersResponse {
    @SerializedName("userIds")
    private List<String> userIds = null;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check means a subclass instance never equals a UsersResponse, even when
        // it holds the same list.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UsersResponse usersResponse = (UsersResponse) obj;
        if (this.userIds == null) {
            if (usersResponse.userIds != null) {
                return false;
            }
        } else if (!this.userIds.equals(usersResponse.userIds)) {
            return false;
        }
        return true;
    }

    public List<String> getUserIds() {
        return this.userIds;
    }

    @Override
    public int hashCode() {
        // 527 is 17 * 31; a null list hashes to 527, and lists that are equal under equals give
        // the same hash.
        return 527 + (this.userIds == null ? 0 : this.userIds.hashCode());
    }

    public void setUserIds(List<String> list) {
        this.userIds = list;
    }
}
