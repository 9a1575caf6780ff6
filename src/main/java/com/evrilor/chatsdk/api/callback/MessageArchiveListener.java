/*
 * Single-method callback that hands implementers a list of MessageModel objects.
 */
package com.evrilor.chatsdk.api.callback;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import java.util.List;

public interface MessageArchiveListener {
    void updateMessageList(List<MessageModel> messageList);

}
