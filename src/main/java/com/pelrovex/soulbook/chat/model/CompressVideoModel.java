/*
 * Carries one video file path together with the message models and thread user ids it goes with
 * and a message type string, so they can be handed on as a single object. The lists are stored by
 * reference, so changes a caller later makes to them show through the getters.
 */
package com.pelrovex.soulbook.chat.model;

import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import java.util.ArrayList;

public class CompressVideoModel {
    String filePath;
    ArrayList<MessageModel> messageModels;
    ArrayList<UserId>threads;
    String messageType;

    /**
     * The arguments come in the order path, messages, threads, type; the messages and threads
     * lists must not be swapped, since only their element types tell them apart.
     */
    public CompressVideoModel(String filePath, ArrayList<MessageModel> messageModels,ArrayList<UserId>threads,String messageType) {
        this.filePath = filePath;
        this.messageModels = messageModels;
        this.threads=threads;
        this.messageType=messageType;
    }

    public String getFilePath() {
        return filePath;
    }

    public ArrayList<MessageModel> getMessageModels() {
        return messageModels;
    }

    public String getMessageType() {
        return messageType;
    }

    public ArrayList<UserId> getThreads() {
        return threads;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMessageModels(ArrayList<MessageModel> messageModels) {
        this.messageModels = messageModels;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setThreads(ArrayList<UserId> threads) {
        this.threads = threads;
    }
}
