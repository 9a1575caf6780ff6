/*
 * Gson data class for a group-creation response: the new group's id plus a nested status holding a
 * numeric code and a message, each read from the JSON key named in its annotation.
 */
package com.pelrovex.soulbook.chat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddGroup {
    @SerializedName("groupId")
    @Expose
    private String groupId;

    @SerializedName("statusResponse")
    @Expose
    private StatusResponse statusResponse;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public StatusResponse getStatusResponse() {
        return statusResponse;
    }

    public void setStatusResponse(StatusResponse statusResponse) {
        this.statusResponse = statusResponse;
    }

    public class StatusResponse {

        /**
         * The code is a Double, so it stays null when the JSON has no code, and a whole number is
         * held as a floating value such as 200.0.
         */
        @SerializedName("code")
        @Expose
        private Double code;
        @SerializedName("message")
        @Expose
        private String message;

        public Double getCode() {
            return code;
        }

        public void setCode(Double code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

    }
}
