/*
 * A plain holder filled in one go by the constructor; only the recipient's name and the video flag
 * can change later, and every other field stays as constructed.
 */
package com.pritelor.android.telecomUtil;

/**
 * One call of the new flow as its screen and service see it: the other party, this user, the
 * room, the direction and whether it is a video call. It travels between them as JSON (Gson).
 */
public class RecipientCallModel {

    /**
     * The recipient fields describe the other party and the user fields the local user; Gson uses
     * field names as JSON keys by default, so renaming a field changes the serialized form both
     * sides exchange.
     */
    private String recipientId;
    private String recipientName;
    private String recipientImage;
    private String roomId;
    private String userId;
    private String userName;
    private String userImage;
    /**
     * True when this user placed the call, false when the call is being received.
     */
    private boolean outGoingCall;
    private boolean videoCall;

    public RecipientCallModel(String recipientId, String recipientName, String recipientImage, String roomId,
                              String userId, String userName, String userImage, boolean outGoingCall, boolean videoCall) {
        this.recipientId = recipientId;
        this.recipientName = recipientName;
        this.recipientImage = recipientImage;
        this.roomId = roomId;
        this.userId = userId;
        this.userName = userName;
        this.userImage = userImage;
        this.outGoingCall = outGoingCall;
        this.videoCall = videoCall;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientImage() {
        return recipientImage;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public boolean isOutGoingCall() {
        return outGoingCall;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    /**
     * The only flag that can change after construction, so a call can switch between voice and
     * video.
     */
    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }
}
