/*
 * Callback contract of six methods: three receive the UserId involved and three take no arguments.
 */
package com.evrilor.chatsdk.api.callback;

import com.evrilor.chatsdk.api.model.UserId;

public interface CallListener {
    void incomingCall(UserId userId);
    void connecting();
    void connected(UserId userId);
    void callWaiting();
    void callDeclined();
    void disconnected(UserId userId);
}
