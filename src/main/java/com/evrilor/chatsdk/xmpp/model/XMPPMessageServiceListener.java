/*
 * Callback contract for incoming XMPP traffic. One-to-one, group and carbon messages arrive as
 * Smack Message objects with a long value, while group events, delivery and seen receipts and
 * typing status arrive as plain strings.
 */
package com.evrilor.chatsdk.xmpp.model;

import org.jivesoftware.smack.packet.Message;

public interface XMPPMessageServiceListener {

    void processMessage(Message paramMessage, long paramInteger);

    void processGroupMessage(Message message, long receivedTimeInMiliSecond);

    void processCarbonMessage(Message paramMessage, long paramInteger);

    void processMemberLeft(String grpId);

    void processSubjectMessage(String grpId, String subject);

    void processNewGroupThread(String userId, String grpId, String grpName, String role, Boolean hasLeft, Long timeStamp);

    void processDeliveredMessage(String msgId, String grpId, String type);

    void processSeenMessage(String msgId, String grpId, String type);

    void processTyping(String status, String grpId, String userId, String name);
}
