/*
 * Pairs a receiver id with a message id, both set by the constructor.
 */
package com.evrilor.chatsdk.http.response;

public class UpdateMarkerData {
    String receiverId;
    String messageId;
    public UpdateMarkerData(String receiverId, String messageId) {
        this.receiverId = receiverId;
        this.messageId = messageId;
    }


}
