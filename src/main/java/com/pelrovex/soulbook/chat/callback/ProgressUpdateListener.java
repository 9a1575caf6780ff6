/*
 * Callback for reporting how far sending a message has got, as total and sent counts, or why it
 * failed.
 */
package com.pelrovex.soulbook.chat.callback;

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;

public interface ProgressUpdateListener {
    void updateProgress(MessageEntity message, int totalSize, int totalSent);
    void onFailure(String errorMessage);
}
