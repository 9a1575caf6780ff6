/*
 * Converts document-sharing chat messages between the XMPP wire body and the stored MessageModel,
 * in both directions. Incoming bodies go through getDocumentMessageModel, which flattens the info
 * node's type, size, name and page count into a JSON string kept in addInfo. Outgoing models go
 * through sendDocumentMessageModel, which parses that JSON back into a fresh info node. Reply
 * hints travel the same way: Gson writes them to JSON on receive and reads them back on send.
 * getInstance hands out one shared instance.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentMessageParser {


    /**
     * Shared instance, built on the first getInstance call and reused after that.
     */
    static DocumentMessageParser messageParser;

    public static DocumentMessageParser getInstance() {
        if (messageParser == null) {
            messageParser = new DocumentMessageParser();
        }
        return messageParser;
    }


    public MessageModel getDocumentMessageModel(XMPPMessageBody documentMessageBody) {
        MessageModel documentMessageModel = new MessageModel();
        documentMessageModel.setMsgId(documentMessageBody.getId());
        documentMessageModel.setMsgVer(documentMessageBody.getVer());
        documentMessageModel.setType(documentMessageBody.getType());
        documentMessageModel.setSenderName(documentMessageBody.getSenderName());
        documentMessageModel.setFwd(documentMessageBody.getFwd());
        // The info node's blob id becomes the model's msg, and the send path reads msg back as the
        // blob id.
        documentMessageModel.setMsg(documentMessageBody.getInfo().getBlobId());
        if (!TextUtils.isEmpty(documentMessageBody.getInfo().getCaption())) {
            documentMessageModel.setCaption(documentMessageBody.getInfo().getCaption());
        }
        if (!TextUtils.isEmpty(documentMessageBody.getInfo().getThumbnail())) {
            documentMessageModel.setThumbnail(documentMessageBody.getInfo().getThumbnail());
        }
        // The whole reply object is kept as a Gson JSON string in replyToHint. Its original
        // message id is also stored on its own, and the send path uses that to restore it.
        if (documentMessageBody.getReply() != null) {
            documentMessageModel.setReplyToMsgId(documentMessageBody.getReply().getOrgMsgId());
            documentMessageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(documentMessageBody.getReply()));
        }
        // Document metadata is saved only when a size is present. With an empty or null size,
        // addInfo stays unset and the send path builds an info node with no type, size, name or
        // page count.
        if (!TextUtils.isEmpty(documentMessageBody.getInfo().getSize())) {
            JSONObject json = new JSONObject();
            try {
                json.put("doc_type", documentMessageBody.getInfo().getType());
                json.put("doc_size", documentMessageBody.getInfo().getSize());
                // The name goes through StringEscapeUtils.b here and through StringEscapeUtils.a
                // when the send path reads it back.
                json.put("doc_name", StringEscapeUtils.b(documentMessageBody.getInfo().getName()));
                json.put("page_no", documentMessageBody.getInfo().getPageCount());
                documentMessageModel.setAddInfo(json.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return documentMessageModel;


    }


    public XMPPMessageBody sendDocumentMessageModel(MessageModel documentMessageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(documentMessageModel.getMsgId());
        // Outgoing bodies always carry version 1, whatever msgVer the model holds.
        messageBody.setVer(1);
        // The forward flag is copied only when true; otherwise the body keeps its own default.
        if(documentMessageModel.getFwd())
        {
            messageBody.setFwd(documentMessageModel.getFwd());
        }
        messageBody.setSenderName(SDKManager.getInstance().getContactName(documentMessageModel));
        messageBody.setType(MessageModelConstant.DOCUMENT_SHARING_MESSAGE);
        if (!TextUtils.isEmpty(documentMessageModel.getReplyToHint())) {
            ReplyHintData reply = GsonParser.getInstance().getGSON().fromJson(documentMessageModel.getReplyToHint(), ReplyHintData.class);
            // The stored hint JSON is parsed again, and its original message id is restored from
            // replyToMsgId before the hint passes through ReplyHintTruncateParser.
            reply.setOrgMsgId(documentMessageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(reply));
        }
        XMPPInfoModel messageNode = new XMPPInfoModel();
        messageNode.setBlobId(documentMessageModel.getMsg());
        if (!TextUtils.isEmpty(documentMessageModel.getThumbnail())) {
            messageNode.setThumbnail(documentMessageModel.getThumbnail());
        }
        if (!TextUtils.isEmpty(documentMessageModel.getAddInfo())) {
            JSONObject json = null;
            try {
                json = new JSONObject(documentMessageModel.getAddInfo());
                messageNode.setType(json.getString("doc_type"));
                messageNode.setSize(json.getString("doc_size"));
                messageNode.setName(StringEscapeUtils.a(json.getString("doc_name")));
                // page_no was put as the page count value, and getString returns it as text. For
                // example, 12 comes back as "12", which parseInt turns back into 12.
                messageNode.setPageCount(Integer.parseInt(json.getString("page_no")));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        messageBody.setInfo(messageNode);
        return messageBody;
    }
}
