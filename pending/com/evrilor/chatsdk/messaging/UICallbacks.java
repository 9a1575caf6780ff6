/*
 * Keeps one process-wide registry of UI listeners and passes incoming messages to them. The first
 * getInstance call creates the instance and all three maps, so the add and update methods work
 * only on an instance obtained from it. Each map is keyed by the registering class's canonical
 * name, so each class holds at most one listener of each kind and a later registration replaces
 * the earlier one.
 */
package com.evrilor.chatsdk.messaging;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.listener.ChatListItemListener;
import com.evrilor.chatsdk.messaging.listener.GroupChatListItemListener;
import com.evrilor.chatsdk.messaging.listener.MessageListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UICallbacks {

    private static Map<String, ChatListItemListener> chatListItemListenerList;
    private static Map<String, GroupChatListItemListener> groupChatListItemListenerList;
    private static Map<String, MessageListener> messageListeners;
    private static UICallbacks uiCallbacks = null;

    public static UICallbacks getInstance() {
        if (uiCallbacks == null) {
            uiCallbacks = new UICallbacks();
            chatListItemListenerList = new HashMap<>();
            messageListeners = new HashMap<>();
            groupChatListItemListenerList = new HashMap<>();
        }
        return uiCallbacks;
    }


    /**
     * Anonymous and local classes have no canonical name, so they all share the null key and
     * replace one another.
     */
    public void addChatListItemListener(ChatListItemListener chatListItemListener, Class classInstance) {
        chatListItemListenerList.put(classInstance.getCanonicalName(), chatListItemListener);
    }

    public void addGroupChatListItemListener(GroupChatListItemListener groupChatListItemListener, Class classInstance) {
        groupChatListItemListenerList.put(classInstance.getCanonicalName(), groupChatListItemListener);
    }


    public void addMessageListener(MessageListener messageListener, Class classInstance) {
        messageListeners.put(classInstance.getCanonicalName(), messageListener);
    }


    /**
     * Only message listeners are called, each with the same model and jid, in the map's
     * unspecified order.
     */
    public void updateUI(MessageModel messageModel, String jid) {
        Collection<MessageListener> collection = messageListeners.values();
        for (MessageListener messageListener : collection) {
            messageListener.receiveMessage(messageModel, jid);
        }
    }
}
