/*
 * Holds a downloaded media item's ImageContent, its message-and-contact relation and the local
 * File. All three are set once in the constructor and read only through getters, with no setters.
 */
package com.pelrovex.soulbook.chat.uploadservice;

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact;
import com.pelrovex.soulbook.chat.model.ImageContent;

import java.io.File;

public class DownloadMediaFileData {
    private ImageContent imageContent;
    private File file;
    private MessageAndContact messageAndContact;

    /**
     * The argument order differs from the field order: the file comes last.
     */
    public DownloadMediaFileData(ImageContent imageContent, MessageAndContact messageAndContact,File file) {
        this.imageContent = imageContent;
        this.messageAndContact = messageAndContact;
        this.file = file;
    }

    public ImageContent getImageContent() {
        return imageContent;
    }

    public File getFile() {
        return file;
    }

    public MessageAndContact getMessageAndContact() {
        return messageAndContact;
    }

}
