/*
 * Callback contract of seven methods: four take no arguments, failures arrive as a Throwable or as
 * text, and a count arrives as an int.
 */
package com.evrilor.chatsdk.api.callback;

public interface ConnectionListener {

    void connectingToMIM();

    void reConnectingToMIM();

    void connected();

    void authorizedConnection();

    void authorizedFailed(Throwable throwable);

    void connectionFailed(String failureInfo);

    void unreadMessageBadge(int count);
}
