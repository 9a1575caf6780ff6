/*
 * Gson model of a passcode-verification reply: an app code, a message and a nested Data object
 * holding the attempts-left count. Every field is marked @Expose, so it is still mapped when Gson
 * is set to handle only exposed fields.
 */
package com.dorvavio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyPassCodeResponse {
    @Expose
    @SerializedName("appcode")
    private String appcode;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("message")
    private String message;

    public class Data {
        /**
         * Boxed Integer, so a reply without this key leaves it null rather than 0; the key must
         * stay spelled "attempteLeft" to match the JSON.
         */
        @Expose
        @SerializedName("attempteLeft")
        private Integer attempteLeft;

        public Data() {
        }

        public Integer getAttempteLeft() {
            return this.attempteLeft;
        }

        public void setAttempteLeft(Integer num) {
            this.attempteLeft = num;
        }
    }

    public String getAppcode() {
        return this.appcode;
    }

    public Data getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setAppcode(String str) {
        this.appcode = str;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String str) {
        this.message = str;
    }
}
