/*
 * Callback contract of eight method declarations. Through them an implementer receives an inbox
 * row, message models or entities with two status strings, a sender string, an event text with its
 * Exception, and an int count.
 */
package com.evrilor.chatsdk.api.callback;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg;

public interface PushNotificationListener
{
    void pushNotification(InboxContactLastMsg inbox);

    void addContactEntityForNewThread(String from);

    void logMessageStatusEvent(MessageModel messageEntity, String statusValue, String messageInfo);

    /**
     * Overloads the method above only by the first parameter's type, so the static type of the
     * caller's argument decides which of the two is invoked.
     */
    void logMessageStatusEvent(MessageEntity messageEntity, String statusValue, String messageInfo);

    void missedCallPushNotification(MessageEntity messageEntity);

    void onInstructionMessageReceived(MessageModel message);

    void backgroundConnectionEvent(String event, Exception e);

    void onForwardMAMSuccess(int count);
}
