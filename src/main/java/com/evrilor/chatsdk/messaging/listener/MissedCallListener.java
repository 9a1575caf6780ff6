/*
 * Single-method callback; each call carries one missed-call MessageEntity for the implementer to
 * handle.
 */
package com.evrilor.chatsdk.messaging.listener;

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;

/**
 * Told about every missed-call message that arrives, so a calls screen can refresh its list.
 */
public interface MissedCallListener {
    void updateMissedCallMessage(MessageEntity message);
}
