/*
 * Converts image messages between the XMPP wire body and the stored MessageModel in both
 * directions. getImageMessageModel takes an incoming body and copies id, version, type, sender,
 * forward flag, blob id, caption, thumbnail and reply hint, keeping only the file size in addInfo
 * as JSON under "f_s". sendImageMessageModel reverses this for an outgoing message and picks the
 * message type from whether a caption is present. getInstance hands out one lazily created
 * instance.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessageParser {

    /**
     * Shared instance, created on the first getInstance call.
     */
    static ImageMessageParser imageMessageParser;

    public static ImageMessageParser getInstance() {
        if (imageMessageParser == null) {
            imageMessageParser = new ImageMessageParser();
        }
        return imageMessageParser;
    }


    public MessageModel getImageMessageModel(XMPPMessageBody imageMessageBody) {
        MessageModel imageMessageModel = new MessageModel();
        imageMessageModel.setMsgId(imageMessageBody.getId());
        imageMessageModel.setMsgVer(imageMessageBody.getVer());
        imageMessageModel.setType(imageMessageBody.getType());
        imageMessageModel.setSenderName(imageMessageBody.getSenderName());
        imageMessageModel.setFwd(imageMessageBody.getFwd());
        // The info node's blob id is stored as the model's msg and read back from msg when
        // sending.
        imageMessageModel.setMsg(imageMessageBody.getInfo().getBlobId());
        // The reply object is saved as Gson JSON in replyToHint, with its original message id also
        // kept separately so the send path can restore it.
        if (imageMessageBody.getReply() != null) {
            imageMessageModel.setReplyToMsgId(imageMessageBody.getReply().getOrgMsgId());
            imageMessageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(imageMessageBody.getReply()));
        }
        if (!TextUtils.isEmpty(imageMessageBody.getInfo().getCaption())) {
            imageMessageModel.setCaption(imageMessageBody.getInfo().getCaption());
        }
        if (!TextUtils.isEmpty(imageMessageBody.getInfo().getThumbnail())) {
            imageMessageModel.setThumbnail(imageMessageBody.getInfo().getThumbnail());
        }

        // addInfo is written only for a non-empty size. For size "204800" it becomes
        // {"f_s":"204800"}; otherwise it stays unset.
        if (!TextUtils.isEmpty(imageMessageBody.getInfo().getSize())) {
            JSONObject json = new JSONObject();
            try {
                json.put("f_s", imageMessageBody.getInfo().getSize());
                imageMessageModel.setAddInfo(json.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        return imageMessageModel;
    }


    public XMPPMessageBody sendImageMessageModel(MessageModel imageMessageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(imageMessageModel.getMsgId());
        // Outgoing bodies always carry version 1, regardless of the model's msgVer.
        messageBody.setVer(1);

        // The forward flag is set only when true; otherwise the body keeps its default.
        if(imageMessageModel.getFwd())
        {
            messageBody.setFwd(imageMessageModel.getFwd());
        }
        messageBody.setSenderName(SDKManager.getInstance().getContactName(imageMessageModel));

        // The type depends only on the caption, and the type stored on the model is not used. An
        // empty or null caption sends IMAGE_MESSGAE, while a caption such as "hello" sends
        // EXTERNAL_SHARE_IMAGE.
        messageBody.setType(TextUtils.isEmpty(imageMessageModel.getCaption()) ? MessageModelConstant.IMAGE_MESSGAE : MessageModelConstant.EXTERNAL_SHARE_IMAGE);
        if (!TextUtils.isEmpty(imageMessageModel.getReplyToHint())) {
            // The hint JSON is parsed back, and its original message id is restored from
            // replyToMsgId before it passes through ReplyHintTruncateParser.
            ReplyHintData reply = GsonParser.getInstance().getGSON().fromJson(imageMessageModel.getReplyToHint(), ReplyHintData.class);
            reply.setOrgMsgId(imageMessageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(reply));
        }

        XMPPInfoModel messageNode = new XMPPInfoModel();
        messageNode.setBlobId(imageMessageModel.getMsg());

        if (!TextUtils.isEmpty(imageMessageModel.getCaption())) {
            messageNode.setCaption(imageMessageModel.getCaption());
        }
        if (!TextUtils.isEmpty(imageMessageModel.getThumbnail())) {
            messageNode.setThumbnail(imageMessageModel.getThumbnail());
        }
        // Only the size is read back from addInfo. If the JSON cannot be parsed or has no "f_s"
        // key, the error is printed and the image is sent without a size.
        if (!TextUtils.isEmpty(imageMessageModel.getAddInfo())) {
            JSONObject json = null;
            try {
                json = new JSONObject(imageMessageModel.getAddInfo());
                messageNode.setSize(json.getString("f_s"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        messageBody.setInfo(messageNode);
        return messageBody;
    }
}
