/*
 * Holds two notification counts, connection and activity, which Gson reads from keys of the same
 * names; a missing key leaves the count at 0.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationData {
    @SerializedName(value = "connection")
    @Expose
    private int connection;
    @SerializedName(value = "activity")
    @Expose
    private int activity;

    /**
     * @return The connection
     */
    public int getConnection() {
        return connection;
    }

    /**
     * @param connection The connection
     */
    public void setConnection(int connection) {
        this.connection = connection;
    }

    /**
     * @return The activity
     */
    public int getActivity() {
        return activity;
    }

    /**
     * @param activity The activity
     */
    public void setActivity(int activity) {
        this.activity = activity;
    }
}
