/*
 * Converts voice-note messages between the wire form XMPPMessageBody and the stored MessageModel.
 * Incoming bodies keep the blob id as the message text and the duration in addInfo. Outgoing
 * models are rebuilt the other way, with a truncated reply hint and version 1.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class AudioNotesMessageParser {

    static AudioNotesMessageParser messageParser;

    public static AudioNotesMessageParser getInstance() {
        if (messageParser == null) messageParser = new AudioNotesMessageParser();
        return messageParser;
    }

    /**
     * Expects getInfo() to be non-null, since the blob id is read from it without a check.
     */
    public MessageModel getAudiSharingMessageModel(XMPPMessageBody messageBody) {
        MessageModel messageModel = new MessageModel();
        messageModel.setMsgId(messageBody.getId());
        messageModel.setMsgVer(messageBody.getVer());
        messageModel.setType(messageBody.getType());
        messageModel.setSenderName(messageBody.getSenderName());
        messageModel.setFwd(messageBody.getFwd());
        messageModel.setMsg(messageBody.getInfo().getBlobId());
        // The reply object is kept as its Gson JSON text so it can be parsed back when a message
        // is sent.
        if(messageBody.getReply() != null) {
            messageModel.setReplyToMsgId(messageBody.getReply().getOrgMsgId());
            messageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(messageBody.getReply()));
        }
        // The caption is stored only when a duration is also present. A note without a duration
        // loses its caption.
        if(!TextUtils.isEmpty(messageBody.getInfo().getDuration())){
            messageModel.setAddInfo(messageBody.getInfo().getDuration());
            if(!TextUtils.isEmpty(messageBody.getInfo().getCaption())){
                messageModel.setCaption(messageBody.getInfo().getCaption());
            }
        }
        return messageModel;
    }

    /**
     * The version is always 1, and the forward flag is set only when true, leaving the body's
     * default otherwise.
     */
    public XMPPMessageBody sendAudiSharingMessageModel(MessageModel messageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(messageModel.getMsgId());
        messageBody.setVer(1);
        if (messageModel.getFwd()) {
            messageBody.setFwd(messageModel.getFwd());
        }
        messageBody.setSenderName(SDKManager.getInstance().getContactName(messageModel));
        messageBody.setType(MessageModelConstant.AUDIO_VOICE_NOTES_MESSAGE);
        // The stored hint JSON is parsed back, given the replied-to message id, and shortened by
        // ReplyHintTruncateParser before it is attached.
        if (!TextUtils.isEmpty(messageModel.getReplyToHint())) {
            ReplyHintData replyHint = GsonParser.getInstance().getGSON().
                    fromJson(messageModel.getReplyToHint(), ReplyHintData.class);
            replyHint.setOrgMsgId(messageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(replyHint));
        }
        XMPPInfoModel infoModel = new XMPPInfoModel();
        infoModel.setBlobId(messageModel.getMsg());
        // Whatever addInfo holds is sent as the duration, because the incoming path stores the
        // duration there.
        infoModel.setDuration(messageModel.getAddInfo());
        if (!TextUtils.isEmpty(messageModel.getCaption())) {
            infoModel.setCaption(messageModel.getCaption());
        }
        messageBody.setInfo(infoModel);
        return messageBody;
    }
}
