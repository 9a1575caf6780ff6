package com.pelrovex.soulbook.chat.uploadservice;

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.pelrovex.soulbook.chat.model.ImageContent;

/**
 * Holds the media details, the file name and path, and the message entity for one upload.
 */
public class UploadMediaFileData {

    private ImageContent imageContent;
    private String fileName;
    private String filePath;
    private MessageEntity messageEntity;

    public UploadMediaFileData(ImageContent imageContent, String fileName,
                     String filePath, MessageEntity messageEntity) {
        this.imageContent = imageContent;
        this.fileName = fileName;
        this.filePath = filePath;
        this.messageEntity = messageEntity;
    }

    public ImageContent getImageContent() {
        return imageContent;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public MessageEntity getMessageEntity() {
        return messageEntity;
    }
}
