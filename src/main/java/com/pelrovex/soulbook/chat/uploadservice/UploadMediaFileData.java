package com.pelrovex.soulbook.chat.uploadservice;

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.pelrovex.soulbook.chat.model.ImageContent;

/**
 * Holds the media details, the local file's path, the chat type and the message entity for one
 * upload.
 */
public class UploadMediaFileData {

    private ImageContent imageContent;
    private String imagePath;
    private String isType;
    private MessageEntity messageEntity;

    public UploadMediaFileData(ImageContent imageContent, String imagePath,
                     String isType, MessageEntity messageEntity) {
        this.imageContent = imageContent;
        this.imagePath = imagePath;
        this.isType = isType;
        this.messageEntity = messageEntity;
    }

    public ImageContent getImageContent() {
        return imageContent;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * The chat type ("chat" or "groupchat") the message is sent as.
     */
    public String getIsType() {
        return isType;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }
}
