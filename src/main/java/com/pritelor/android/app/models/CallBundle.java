/*
 * Builds an Android Bundle describing a call event, where every entry is a string. The feature key
 * is preset to call at construction, each setter adds or overwrites one key, and getBundle hands
 * out the same Bundle the setters write to.
 */
package com.pritelor.android.app.models;

import android.os.Bundle;

public class CallBundle {

    Bundle bundle;

    public CallBundle() {
        bundle = new Bundle();
        bundle.putString("feature", "call");
    }

    public void addCustomParam(String key, String value) {
        bundle.putString(key, value);
    }

    public void setIsSocketConnected(boolean isSocketConnected) {
        // Stored as the string true or false rather than as a boolean, so readers must parse it.
        bundle.putString("isSocketConnected", "" + isSocketConnected);
    }

    public enum Status {
        FAILED,
        CONNECTING,
        PICKED,
        CONTINUOUS,
        DISTURBED
    }

    public void setRoomID(String id) {
        bundle.putString("id", id);
    }

    /**
     * Maps each enum constant to its lowercase name under the status key; a later call overwrites
     * the earlier value.
     */
    public void setStatus(Status status) {
        switch (status) {
            case FAILED:
                bundle.putString("status", "failed");
                break;
            case CONNECTING:
                bundle.putString("status", "connecting");
                break;
            case PICKED:
                bundle.putString("status", "picked");
                break;
            case CONTINUOUS:
                bundle.putString("status", "continuous");
                break;
            case DISTURBED:
                bundle.putString("status", "disturbed");
                break;
        }
    }

    public void setcallType(String callType) {
        bundle.putString("type", callType);
    }

    public void setcallerID(String callerID) {
        bundle.putString("callerID", callerID);
    }

    public void setreceiverID(String receiver_id) {
        bundle.putString("receiver_id", receiver_id);
    }

    /**
     * Returns the held Bundle itself, so setter calls made afterwards still change what the caller
     * received.
     */
    public Bundle getBundle() {
        return bundle;
    }

}
