/*
 * Gson wrapper holding a single IceServer read from the iceServers key.
 */
package com.pritelor.android.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TurnServerPojo {

    @SerializedName("iceServers")
    @Expose
    public IceServer iceServers = null;
}
