/*
 * Gson model of one message entry, mapping the message_id, body, sender and timestamp JSON keys to
 * fields with a plain getter and setter each.
 */
package com.evrilor.chatsdk.http.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HttpForwardMomResponse {

    @SerializedName("message_id")
    @Expose
    private String messageId;
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * Boxed Integer, so a missing or null timestamp stays null; a present value must fit a 32-bit
     * int.
     */
    @SerializedName("timestamp")
    @Expose
    private Integer timestamp;
    @SerializedName("sender")
    @Expose
    private String sender;

    public HttpForwardMomResponse() {
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
