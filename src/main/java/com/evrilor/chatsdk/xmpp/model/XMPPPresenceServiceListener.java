/*
 * Single callback that takes presence updates as two string arguments.
 */
package com.evrilor.chatsdk.xmpp.model;

public interface XMPPPresenceServiceListener {

    public void processPresence(String paramString1, String paramString2);
}
