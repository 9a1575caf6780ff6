/*
 * Holds the logged-in user's id from the JSON key "id", with equals and hashCode based only on
 * that id.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

public class LoggedInUser {
    @SerializedName("id")
    private String id = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LoggedInUser loggedInUser = (LoggedInUser) o;
        return (this.id == null ? loggedInUser.id == null : this.id.equals(loggedInUser.id));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Gives 17 * 31 plus the id's hash, or 527 when the id is null, so two users with null ids
        // are equal and hash alike.
        result = 31 * result + (this.id == null ? 0 : this.id.hashCode());
        return result;
    }
}
