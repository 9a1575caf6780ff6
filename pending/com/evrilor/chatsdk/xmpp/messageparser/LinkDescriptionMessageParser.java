/*
 * Maps link-preview messages both ways between XMPPMessageBody and MessageModel. On receive, it
 * copies the header fields and the info node's message text. It then gathers the non-empty title,
 * description, domain, image url and url into a LinkDescriptionModel, which Gson stores as
 * add-info. On send, it parses that JSON with org.json, reading the description back from the text
 * key and taking the first imageUrls entry as the single image url. Replies are kept as Gson JSON
 * in the model and as ReplyHintData on the body, and getInstance creates the one shared instance
 * on first use.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts link-preview messages; add-info is the Gson form of LinkDescriptionModel, and its field
 * names are the JSON keys read on send.
 */
public class LinkDescriptionMessageParser {

    /**
     * The only field, created on first use by getInstance; the parser keeps no per-message state.
     */
    static LinkDescriptionMessageParser messageParser;

    public static LinkDescriptionMessageParser getInstance() {
        if (messageParser == null) {
            messageParser = new LinkDescriptionMessageParser();
        }
        return messageParser;
    }

    public MessageModel getLinkDescriptionMessageModel(XMPPMessageBody linkDescriptionMessageBody) {
        MessageModel linkDescriptionMessageModel = new MessageModel();
        linkDescriptionMessageModel.setMsgId(linkDescriptionMessageBody.getId());
        linkDescriptionMessageModel.setMsgVer(linkDescriptionMessageBody.getVer());
        linkDescriptionMessageModel.setType(linkDescriptionMessageBody.getType());
        linkDescriptionMessageModel.setFwd(linkDescriptionMessageBody.getFwd());
        linkDescriptionMessageModel.setSenderName(linkDescriptionMessageBody.getSenderName());
        // A missing info node is replaced with an empty one on the incoming body itself. This
        // makes the later getInfo() calls here non-null and also changes the caller's body.
        if (linkDescriptionMessageBody.getInfo() == null) {
            linkDescriptionMessageBody.setInfo(new XMPPInfoModel());
        }
        linkDescriptionMessageModel.setMsg(linkDescriptionMessageBody.getInfo().getMessage());
        // The full reply is serialized for rebuilding on send, and its original id is also kept on
        // its own as the reply-to id.
        if (linkDescriptionMessageBody.getReply() != null) {
            linkDescriptionMessageModel.setReplyToMsgId(linkDescriptionMessageBody.getReply().getOrgMsgId());
            linkDescriptionMessageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(linkDescriptionMessageBody.getReply()));
        }
        // Only non-empty fields are set, so empty ones stay absent from the serialized preview.
        LinkDescriptionModel linkDescriptionModel = new LinkDescriptionModel();
        if (!TextUtils.isEmpty(linkDescriptionMessageBody.getInfo().getTitle())) {
            linkDescriptionModel.setTitle(linkDescriptionMessageBody.getInfo().getTitle());
        }
        if (!TextUtils.isEmpty(linkDescriptionMessageBody.getInfo().getDescription())) {
            // The description is stored in the model's text field, which is why the send side
            // reads the text key.
            linkDescriptionModel.setText(linkDescriptionMessageBody.getInfo().getDescription());
        }
        if (!TextUtils.isEmpty(linkDescriptionMessageBody.getInfo().getDomain())) {
            linkDescriptionModel.setDomain(linkDescriptionMessageBody.getInfo().getDomain());
        }
        if (!TextUtils.isEmpty(linkDescriptionMessageBody.getInfo().getImageUrl())) {
            // The wire carries one image url, but the model keeps a list; only that single url is
            // stored.
            List<String> urls = new ArrayList<String>();
            urls.add(linkDescriptionMessageBody.getInfo().getImageUrl());
            linkDescriptionModel.setImageUrls(urls);
        }
        if (!TextUtils.isEmpty(linkDescriptionMessageBody.getInfo().getUrl())) {
            // With every field empty, the serialized model carries none of these keys, and the
            // send side then sets only the message text.
            linkDescriptionModel.setUrl(linkDescriptionMessageBody.getInfo().getUrl());
        }

        // Add-info is always set, even to an object with no fields, when every preview field is
        // empty.
        linkDescriptionMessageModel.setAddInfo(GsonParser.getInstance().getGSON().toJson(linkDescriptionModel));
        return linkDescriptionMessageModel;
    }

    public XMPPMessageBody sendLinkDescriptionMessageModel(MessageModel linkDescriptionMessageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(linkDescriptionMessageModel.getMsgId());
        // Outgoing version is always 1, whatever version the model stored.
        messageBody.setVer(1);
        // Only a true forward flag is copied; for false the body keeps its initial fwd value.
        if(linkDescriptionMessageModel.getFwd())
        {
            messageBody.setFwd(linkDescriptionMessageModel.getFwd());
        }
        // The sender name comes from SDKManager for this model rather than from its stored sender
        // name.
        messageBody.setSenderName(SDKManager.getInstance().getContactName(linkDescriptionMessageModel));
        messageBody.setType(MessageModelConstant.LINK_DESCRIPTION_MESSAGE);
        if (!TextUtils.isEmpty(linkDescriptionMessageModel.getReplyToHint())) {
            // The stored hint is rebuilt with Gson, gets the model's reply-to id and passes
            // through ReplyHintTruncateParser before it is attached.
            ReplyHintData reply = GsonParser.getInstance().getGSON().fromJson(linkDescriptionMessageModel.getReplyToHint(), ReplyHintData.class);
            reply.setOrgMsgId(linkDescriptionMessageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(reply));
        }

        XMPPInfoModel linkDescriptionMessageNode = new XMPPInfoModel();
        linkDescriptionMessageNode.setMessage(linkDescriptionMessageModel.getMsg());
        if (!TextUtils.isEmpty(linkDescriptionMessageModel.getAddInfo())) {

            JSONObject json = null;
            try {
                // Example: add-info {"title":"T","imageUrls":["a","b"],"url":"u"} gives title T,
                // image a and url u, with no description or domain.
                json = new JSONObject(linkDescriptionMessageModel.getAddInfo());

                // These key names must match the LinkDescriptionModel field names produced by Gson
                // serialization.
                if (json.has("title")) {
                    linkDescriptionMessageNode.setTitle(json.getString("title"));
                }
                if (json.has("text")) {
                    linkDescriptionMessageNode.setDescription(json.getString("text"));
                }
                if(json.has("domain"))
                {
                    linkDescriptionMessageNode.setDomain(json.getString("domain"));
                }
                // Only the first image url is sent; an empty array sends none.
                if (json.has("imageUrls") && json.getJSONArray("imageUrls").length() > 0) {
                    // get(0).toString() turns a first entry that is not a string into its text
                    // form rather than failing.
                    linkDescriptionMessageNode.setImageUrl(json.getJSONArray("imageUrls").get(0).toString());
                }
                if (json.has("url")) {
                    linkDescriptionMessageNode.setUrl(json.getString("url"));
                }

            } catch (JSONException ex) {
                // A parse error is only printed. Fields read before it stay set on the node, which
                // is still attached below.
                ex.printStackTrace();
            }
            // With empty add-info no info node is attached, so the message text set above is not
            // sent.
            messageBody.setInfo(linkDescriptionMessageNode);
        }

        // The returned body always has id, version, type and sender name set; info and reply are
        // present only under the conditions above.
        return messageBody;
    }
}
