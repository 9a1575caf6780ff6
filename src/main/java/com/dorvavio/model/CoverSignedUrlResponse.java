/*
 * Gson model for a JSON reply made of an integer appcode, a message and a nested data object,
 * whose bfn and signedUrl strings are reached through getData(). The @Expose marks only matter
 * when Gson is built to exclude fields without them; the @SerializedName keys set the JSON names
 * either way.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoverSignedUrlResponse {
    @SerializedName("appcode")
    @Expose
    private int appCode;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * getData() returns null when the reply has no data key, so check it before reading bfn or
     * signedUrl.
     */
    public class Data {
        @SerializedName("bfn")
        @Expose
        private String bfn;
        @SerializedName("signedUrl")
        @Expose
        private String signedUrl;

        public String getBfn() {
            return bfn;
        }

        public void setBfn(String bfn) {
            this.bfn = bfn;
        }

        public String getSignedUrl() {
            return signedUrl;
        }

        public void setSignedUrl(String signedUrl) {
            this.signedUrl = signedUrl;
        }
    }
}
