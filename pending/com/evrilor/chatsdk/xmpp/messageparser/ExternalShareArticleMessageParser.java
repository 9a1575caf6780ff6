/*
 * Maps shared-article messages both ways between XMPPMessageBody and MessageModel. On receive, the
 * info node's message becomes the model text, and its title, url, domain and image url are packed
 * into a JSON add-info string under article_* keys. On send, that string is parsed back onto a new
 * info node next to the text. Header fields, the version-1 outgoing body and reply handling follow
 * the same pattern as the other parsers here. getInstance creates the single shared instance on
 * first use.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts shared-article messages; title, url, domain and image travel in the add-info JSON.
 */
public class ExternalShareArticleMessageParser {


    /**
     * The only field, created on first use by getInstance; the parser holds no per-message state.
     */
    static ExternalShareArticleMessageParser messageParser;

    public static ExternalShareArticleMessageParser getInstance() {
        if (messageParser == null) {
            messageParser = new ExternalShareArticleMessageParser();
        }
        return messageParser;
    }

    /**
     * Needs a body with a non-null info node, because it is read for the message and every article
     * field without a check.
     */
    public MessageModel getExternalShareArticleMessageModel(XMPPMessageBody externalShareArticleMesageBody) {
        MessageModel externalShareArticleMessageModel = new MessageModel();
        externalShareArticleMessageModel.setMsgId(externalShareArticleMesageBody.getId());
        externalShareArticleMessageModel.setMsgVer(externalShareArticleMesageBody.getVer());
        externalShareArticleMessageModel.setType(externalShareArticleMesageBody.getType());
        externalShareArticleMessageModel.setSenderName(externalShareArticleMesageBody.getSenderName());
        externalShareArticleMessageModel.setFwd(externalShareArticleMesageBody.getFwd());
        externalShareArticleMessageModel.setMsg(externalShareArticleMesageBody.getInfo().getMessage());
        if (externalShareArticleMesageBody.getReply() != null) {
            externalShareArticleMessageModel.setReplyToMsgId(externalShareArticleMesageBody.getReply().getOrgMsgId());
            externalShareArticleMessageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(externalShareArticleMesageBody.getReply()));
        }
        // Unlike the other parsers, add-info is always written here, even when every article field
        // is empty.
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing title or url is left
            // out, and getString on send then throws for a missing url.
            json.put("article_title", externalShareArticleMesageBody.getInfo().getTitle());
            json.put("article_url", externalShareArticleMesageBody.getInfo().getUrl());
            // Domain and image are added only when non-empty, so an empty string is never stored
            // for them. Title and url are put as they arrive.
            if (!TextUtils.isEmpty(externalShareArticleMesageBody.getInfo().getDomain())) {
                json.put("article_domain", externalShareArticleMesageBody.getInfo().getDomain());
            }

            if (!TextUtils.isEmpty(externalShareArticleMesageBody.getInfo().getImageUrl())) {
                json.put("article_image", externalShareArticleMesageBody.getInfo().getImageUrl());
            }


            // Reached only if every put succeeds; on a JSONException the model is returned with no
            // add-info.
            externalShareArticleMessageModel.setAddInfo(json.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return externalShareArticleMessageModel;
    }


    public XMPPMessageBody sendExternalShareArticleMessageModel(MessageModel externalShareArticleMessageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(externalShareArticleMessageModel.getMsgId());
        // Outgoing version is always 1, whatever version the model stored.
        messageBody.setVer(1);
        // Only a true forward flag is copied; for false the body keeps its initial fwd value.
        if(externalShareArticleMessageModel.getFwd())
        {
            messageBody.setFwd(externalShareArticleMessageModel.getFwd());
        }
        // The sender name comes from SDKManager for this model, not from its stored sender name.
        messageBody.setSenderName(SDKManager.getInstance().getContactName(externalShareArticleMessageModel));
        messageBody.setType(MessageModelConstant.EXTERNAL_SHARE_ARTICLE);

        if (!TextUtils.isEmpty(externalShareArticleMessageModel.getReplyToHint())) {
            // The reply is rebuilt from the stored Gson hint, given the model's reply-to id and
            // passed through ReplyHintTruncateParser.
            ReplyHintData reply = GsonParser.getInstance().getGSON().fromJson(externalShareArticleMessageModel.getReplyToHint(), ReplyHintData.class);
            reply.setOrgMsgId(externalShareArticleMessageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(reply));
        }

        // Without add-info, no info node is attached, so even the message text is not sent.
        if (!TextUtils.isEmpty(externalShareArticleMessageModel.getAddInfo())) {
            XMPPInfoModel messageNode = new XMPPInfoModel();
            messageNode.setMessage(externalShareArticleMessageModel.getMsg());
            JSONObject json = null;
            try {
                json = new JSONObject(externalShareArticleMessageModel.getAddInfo());
                // Title is optional; url is required: a missing one ends parsing, and it stays
                // unset on the node, which is still attached below.
                messageNode.setTitle(json.optString("article_title", null));
                // Example: add-info {"article_url":"u","article_domain":"d"} gives a null title,
                // domain d, no image and url u.
                if (json.has("article_domain")) {
                    messageNode.setDomain(json.getString("article_domain"));
                }
                if (json.has("article_image")) {
                    messageNode.setImageUrl(json.getString("article_image"));
                }

                // The url is read last, so when its key is missing the exception comes after
                // title, domain and image are already set on the node.
                messageNode.setUrl(json.getString("article_url"));

            } catch (JSONException ex) {
                // Errors are only printed, and the partly filled node is still attached.
                ex.printStackTrace();
            }
            messageBody.setInfo(messageNode);
        }
        return messageBody;
    }
}
