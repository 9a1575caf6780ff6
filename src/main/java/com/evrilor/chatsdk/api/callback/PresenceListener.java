/*
 * Single callback with no arguments and no return value.
 */
package com.evrilor.chatsdk.api.callback;

public interface PresenceListener
{
    void updateNewTimeStamp();
}
