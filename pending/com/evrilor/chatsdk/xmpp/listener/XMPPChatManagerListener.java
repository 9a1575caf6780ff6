/*
 * Attaches the shared MessageListener to every chat the Smack chat manager reports as opened by a
 * remote party, so incoming conversations get message handling.
 */
package com.evrilor.chatsdk.xmpp.listener;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

public class XMPPChatManagerListener implements ChatManagerListener {

    private static XMPPChatManagerListener xmppChatManagerListener;

    public static XMPPChatManagerListener getInstance() {
        if (xmppChatManagerListener == null) {
            xmppChatManagerListener = new XMPPChatManagerListener();
        }
        return xmppChatManagerListener;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // Chats this client opened itself are skipped here, so only remotely started chats receive
        // the listener.
        if (!createdLocally) {
            chat.addMessageListener(MessageListener.getInstance());
        }
    }
}
