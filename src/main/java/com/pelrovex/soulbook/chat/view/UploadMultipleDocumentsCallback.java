/*
 * Upload completion callbacks. Each returns a list of order strings alongside the message models,
 * and the image variant also carries the uploaded image content.
 */
package com.pelrovex.soulbook.chat.view;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.model.MultipleImageContent;

import java.util.List;

public interface UploadMultipleDocumentsCallback {
    void onImageUploaded(MultipleImageContent multipleImageContent, List<String> order, List<MessageModel> messageModel);

    void onDocumentsUploaded(List<String> order, List<MessageModel> messageModel);
}
