/*
 * Listener that ConversationDetailPresenter notifies about image transfers, message deletion,
 * block and connect changes, and link summaries.
 */
package com.pelrovex.soulbook.chat.callback;

import com.dorvavio.model.Article;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.model.DeleteMessageInputRequest;
import com.pelrovex.soulbook.chat.model.ImageContent;

public interface IConversationDetailCallback {

    void onImageContentLoaded(ImageContent imageContent, MessageModel messageModel);

    void onImageUploaded(ImageContent imageContent, String imagePath, MessageModel messageModel);

    void onMediaStateUpdated(String imagePath, MessageModel messageModel);

    void onMessagesDeleted(DeleteMessageInputRequest deleteMessageInputRequest);

    /**
     * Receives the broadcast response as raw JSON text.
     */
    void onBlockStatusChanged(String response);

    /**
     * Called after a failed deletion and after an unblock result with no body.
     */
    void onDeleteFinished();

    /**
     * The presenter passes an empty string on every path shown.
     */
    void onConnectStatusChanged(String response);

    void onLinkSummaryLoaded(Article article);

    void onLinkSummaryFailed();
}
