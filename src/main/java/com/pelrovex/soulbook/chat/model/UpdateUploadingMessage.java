/*
 * The constructor builds a new MessageModel in the uploading state, copying text, type, timestamp
 * and reply details from the given message under the supplied message id and thread title. It
 * fills the sender and an attached ContactModel from XMPPClient.USER and the name and image of the
 * SDK's user profile provider.
 */
package com.pelrovex.soulbook.chat.model;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;

public class UpdateUploadingMessage {
    public UpdateUploadingMessage(String msgId, String threadTitle, MessageModel messageModel, String chatType) {
        MessageModel messageObj = new MessageModel();
        // Caption, extra info and reply data are copied only when non-empty; TextUtils.isEmpty is
        // true for null and "", so those fields stay unset otherwise.
        if (!TextUtils.isEmpty(messageModel.getCaption())) {
            messageObj.setCaption(messageModel.getCaption());
        }
        if (!TextUtils.isEmpty(messageModel.getAddInfo())) {
            messageObj.setAddInfo(messageModel.getAddInfo());
        }
        if (!TextUtils.isEmpty(messageModel.getReplyToHint())) {
            // The reply message id follows the hint, so an id that comes with an empty hint is
            // dropped.
            messageObj.setReplyToHint(messageModel.getReplyToHint());
            messageObj.setReplyToMsgId(messageModel.getReplyToMsgId());
        }
        messageObj.setMsg(messageModel.getMsg());
        messageObj.setMsgId(msgId);
        // Both the text state and the media state mark the new message as uploading.
        messageObj.setState("uploading");
        messageObj.setMediaState(MessageModel.MediaState.Uploading.getMediaValue());
        messageObj.setThreadTitle(threadTitle);
        messageObj.setSender(XMPPClient.USER);
        messageObj.setType(messageModel.getType());
        messageObj.setTimestamp(messageModel.getTimestamp());
        ContactModel contactModel = new ContactModel();
        contactModel.setId(XMPPClient.USER);
        contactModel.setPlatformName(SDKManager.Companion.getInstance().getUserProfileProvider().getName());
        contactModel.setImage(SDKManager.Companion.getInstance().getUserProfileProvider().getImage());
        messageObj.setContactModel(contactModel);
        messageObj.setMsgVer(1);
    }
}
