/*
 * Maps video messages in both directions between MessageModel and the version-1 XMPPMessageBody
 * envelope. The model's msg field carries the blob id. Size, duration and the GIF flag travel
 * inside the model as a small JSON string in addInfo, under the keys f_s, f_l and isGif. isGif is
 * used when sending to read that flag back out of addInfo.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoMessageParser {
    static VideoMessageParser videoMessageParser;

    public static VideoMessageParser getInstance() {
        if (videoMessageParser == null) {
            videoMessageParser = new VideoMessageParser();
        }
        return videoMessageParser;
    }

    public MessageModel getVideoMessageModel(XMPPMessageBody xmppMessageBody) {
        MessageModel messageModel = new MessageModel();
        messageModel.setMsgId(xmppMessageBody.getId());
        messageModel.setSenderName(xmppMessageBody.getSenderName());
        messageModel.setMsgVer(xmppMessageBody.getVer());
        messageModel.setType(xmppMessageBody.getType());
        messageModel.setFwd(xmppMessageBody.getFwd());
        messageModel.setMsg(xmppMessageBody.getInfo().getBlobId());
        if (!TextUtils.isEmpty(xmppMessageBody.getInfo().getCaption())) {
            messageModel.setCaption(xmppMessageBody.getInfo().getCaption());
        }
        if (!TextUtils.isEmpty(xmppMessageBody.getInfo().getThumbnail())) {
            messageModel.setThumbnail(xmppMessageBody.getInfo().getThumbnail());
        }
        if (xmppMessageBody.getReply() != null) {
            messageModel.setReplyToMsgId(xmppMessageBody.getReply().getOrgMsgId());
            messageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(xmppMessageBody.getReply()));
        }
        // addInfo is written only when a size is present. Example: size "2048", duration "12" and
        // gif true give {"f_s":"2048","f_l":"12","isGif":true}, while with gif false or null the
        // isGif key is left out. org.json drops a key whose value is null, so a missing duration
        // leaves out f_l.
        if (!TextUtils.isEmpty(xmppMessageBody.getInfo().getSize())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("f_s", xmppMessageBody.getInfo().getSize());
                jsonObject.put("f_l", xmppMessageBody.getInfo().getDuration());
                if (xmppMessageBody.getInfo().getGif() != null && xmppMessageBody.getInfo().getGif()) {
                    jsonObject.put("isGif", xmppMessageBody.getInfo().getGif());
                }
                messageModel.setAddInfo(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messageModel;
    }


    /**
     * Returns true only when isGif is present and reads as true. org.json's getBoolean also
     * accepts the string "true"; any other non-boolean value throws, which is caught and gives
     * false.
     */
    public boolean isGif(JSONObject jsonObject) {
        try {
            if (jsonObject.has("isGif")) {
                if (jsonObject.getBoolean("isGif")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    public XMPPMessageBody sendVideoMessageModel(MessageModel messageModel) {
        XMPPMessageBody xmppMessageBody = new XMPPMessageBody();
        xmppMessageBody.setId(messageModel.getMsgId());
        xmppMessageBody.setVer(1);
        if (messageModel.getFwd()) {
            xmppMessageBody.setFwd(messageModel.getFwd());
        }
        xmppMessageBody.setSenderName(SDKManager.getInstance().getContactName(messageModel));
        // The outgoing type depends only on the caption: a non-empty caption sends
        // EXTERNAL_SHARE_VIDEO, otherwise VIDEO_MESSAGE, whatever the model's stored type is. Both
        // types come back through getVideoMessageModel.
        xmppMessageBody.setType(!TextUtils.isEmpty(messageModel.getCaption()) ? MessageModelConstant.EXTERNAL_SHARE_VIDEO : MessageModelConstant.VIDEO_MESSAGE);
        if (!TextUtils.isEmpty(messageModel.getReplyToHint())) {
            ReplyHintData replyHintData = GsonParser.getInstance().getGSON().fromJson(messageModel.getReplyToHint(), ReplyHintData.class);
            replyHintData.setOrgMsgId(messageModel.getReplyToMsgId());
            xmppMessageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(replyHintData));
        }
        XMPPInfoModel xmppInfoModel = new XMPPInfoModel();
        xmppInfoModel.setBlobId(messageModel.getMsg());
        if (!TextUtils.isEmpty(messageModel.getCaption())) {
            xmppInfoModel.setCaption(messageModel.getCaption());
        }
        if (!TextUtils.isEmpty(messageModel.getThumbnail())) {
            xmppInfoModel.setThumbnail(messageModel.getThumbnail());
        }
        if (!TextUtils.isEmpty(messageModel.getAddInfo())) {
            try {
                // getString throws when f_s or f_l is absent. The catch then leaves the info with
                // whatever was set before the throw; for example, when f_l is missing the info has
                // a size but no duration and no GIF flag.
                JSONObject jsonObject = new JSONObject(messageModel.getAddInfo());
                xmppInfoModel.setSize(jsonObject.getString("f_s"));
                xmppInfoModel.setDuration(jsonObject.getString("f_l"));
                if (isGif(jsonObject)) {
                    xmppInfoModel.setGif(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        xmppMessageBody.setInfo(xmppInfoModel);
        return xmppMessageBody;
    }
}
