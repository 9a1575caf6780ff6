/*
 * Maps a text message in both directions between the stored MessageModel and the version-1
 * XMPPMessageBody envelope, using one lazily created shared instance.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class TextMessageParser {
    static TextMessageParser textMessageParser;


    public static TextMessageParser getInstance() {
        if (textMessageParser == null) {
            textMessageParser = new TextMessageParser();
        }
        return textMessageParser;
    }

    /**
     * Copies the envelope's header fields onto a new model and takes the text from info.message,
     * so info must be non-null. A reply block is kept twice: its original id goes into
     * replyToMsgId, and the whole block is re-serialized as JSON into replyToHint.
     */
    public MessageModel getTextMessageModel(XMPPMessageBody xmppMessageBody) {
        MessageModel messageModel = new MessageModel();
        messageModel.setMsgId(xmppMessageBody.getId());
        messageModel.setMsgVer(xmppMessageBody.getVer());
        messageModel.setSenderName(xmppMessageBody.getSenderName());
        messageModel.setType(xmppMessageBody.getType());
        messageModel.setFwd(xmppMessageBody.getFwd());
        if (xmppMessageBody.getReply() != null) {
            messageModel.setReplyToMsgId(xmppMessageBody.getReply().getOrgMsgId());
            messageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(xmppMessageBody.getReply()));
        }
        messageModel.setMsg(xmppMessageBody.getInfo().getMessage());
        return messageModel;
    }

    /**
     * Builds a version-1 envelope, which is the only version RealmMessageModelConverter hands back
     * to this parser. fwd is written only when true. The sender name comes from SDKManager rather
     * than from the model's stored name.
     */
    public XMPPMessageBody sendTextMessageModel(MessageModel messageModel) {
        XMPPMessageBody xmppMessageBody = new XMPPMessageBody();
        xmppMessageBody.setId(messageModel.getMsgId());
        xmppMessageBody.setVer(1);
        if (messageModel.getFwd()) {
            xmppMessageBody.setFwd(messageModel.getFwd());
        }
        xmppMessageBody.setSenderName(SDKManager.getInstance().getContactName(messageModel));
        xmppMessageBody.setType(MessageModelConstant.TEXT_MESSAGE);
        if (!TextUtils.isEmpty(messageModel.getReplyToHint())) {
            // The stored hint JSON is read back, and its original id is replaced with the model's
            // replyToMsgId before it passes through ReplyHintTruncateParser.
            ReplyHintData replyHintData = GsonParser.getInstance().getGSON().fromJson(messageModel.getReplyToHint(), ReplyHintData.class);
            replyHintData.setOrgMsgId(messageModel.getReplyToMsgId());
            xmppMessageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(replyHintData));
        }
        XMPPInfoModel xmppInfoModel = new XMPPInfoModel();
        xmppInfoModel.setMessage(messageModel.getMsg());
        xmppMessageBody.setInfo(xmppInfoModel);
        return xmppMessageBody;
    }
}
