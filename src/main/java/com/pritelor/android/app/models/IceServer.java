/*
 * Gson model for one ICE server entry, holding an address list, a username and a credential, all
 * exposed for both reading and writing.
 */
package com.pritelor.android.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IceServer {

    /**
     * Accepts either a url or a urls key when reading JSON, while written JSON always uses url.
     */
    @SerializedName(value = "url", alternate = "urls")
    @Expose
    public String[] url;

    @SerializedName("username")
    @Expose
    public String username;

    @SerializedName("credential")
    @Expose
    public String credential;

    @Override
    public String toString() {
        return "IceServer{" +
                "url='" + url + '\'' +
                ", username='" + username + '\'' +
                ", credential='" + credential + '\'' +
                '}';
    }
}
