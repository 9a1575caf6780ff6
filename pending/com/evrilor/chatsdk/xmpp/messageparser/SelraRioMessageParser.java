/*
 * Converts audio-cast messages between XMPPMessageBody and MessageModel. On the way in, the
 * caption becomes the message text and the remaining info fields are packed into a SelraRioMessage
 * serialized as JSON in addInfo. On the way out, that JSON is parsed back into an XMPPInfoModel.
 * Field names differ between the two forms: clipsId pairs with activityId, id with influencerId,
 * name with influencerName, profilePicURL with influencerProfilePicUrl and acDuration with
 * duration.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.SelraRioMessage;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class SelraRioMessageParser {

    static SelraRioMessageParser messageParser;

    public static SelraRioMessageParser getInstance() {

        if (messageParser == null) {
            messageParser = new SelraRioMessageParser();
        }

        return messageParser;
    }

    /**
     * Expects a non-null info block, since the caption and all audio fields are read from it
     * without checks.
     */
    public MessageModel getSelraRioMessageModel(XMPPMessageBody messageBody) {

        MessageModel messageModel = new MessageModel();
        messageModel.setMsgId(messageBody.getId());
        messageModel.setMsgVer(messageBody.getVer());
        messageModel.setType(messageBody.getType());
        messageModel.setSenderName(messageBody.getSenderName());
        messageModel.setFwd(messageBody.getFwd());
        messageModel.setMsg(messageBody.getInfo().getCaption());

        if (messageBody.getReply() != null) {
            messageModel.setReplyToMsgId(messageBody.getReply().getOrgMsgId());
            messageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(messageBody.getReply()));
        }

        SelraRioMessage selraRioMessage = new SelraRioMessage();

        // An empty clips id leaves activityId at its default instead of storing an empty string.
        if (!TextUtils.isEmpty(messageBody.getInfo().getClipsId()))
            selraRioMessage.setActivityId(messageBody.getInfo().getClipsId());

        selraRioMessage.setInfluencerId(messageBody.getInfo().getId());
        selraRioMessage.setInfluencerName(messageBody.getInfo().getName());
        selraRioMessage.setInfluencerProfilePicUrl(messageBody.getInfo().getProfilePicURL());
        selraRioMessage.setDescription(messageBody.getInfo().getDescription());
        selraRioMessage.setAudioUrl(messageBody.getInfo().getAudioUrl());
        selraRioMessage.setDuration(messageBody.getInfo().getAcDuration());
        selraRioMessage.setPostedTime(messageBody.getInfo().getPostedTime());

        // Languages are copied only when non-empty, like the clips id.
        if (!TextUtils.isEmpty(messageBody.getInfo().getLanguages()))
            selraRioMessage.setLanguages(messageBody.getInfo().getLanguages());

        // The whole SelraRioMessage is stored as Gson JSON so the send path can rebuild the info
        // block from it.
        messageModel.setAddInfo(GsonParser.getInstance().getGSON().toJson(selraRioMessage));

        return messageModel;
    }

    /**
     * Builds an outgoing body with version 1 and the audio-cast type, sending the forward flag
     * only when it is true.
     */
    public XMPPMessageBody sendSelraRioMessageModel(MessageModel messageModel) {

        XMPPMessageBody messageBody = new XMPPMessageBody();

        messageBody.setId(messageModel.getMsgId());
        messageBody.setVer(1);

        if (messageModel.getFwd()) {
            messageBody.setFwd(messageModel.getFwd());
        }
        messageBody.setSenderName(SDKManager.getInstance().getContactName(messageModel));
        messageBody.setType(MessageModelConstant.AUDIO_CAST_MESSAGE);

        if (!TextUtils.isEmpty(messageModel.getReplyToHint())) {

            ReplyHintData replyHint = GsonParser.getInstance().getGSON().
                    fromJson(messageModel.getReplyToHint(), ReplyHintData.class);

            replyHint.setOrgMsgId(messageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(replyHint));
        }

        // When addInfo is empty, no info block is attached at all, so the body carries only the
        // header and reply fields.
        if(!TextUtils.isEmpty(messageModel.getAddInfo())){

            SelraRioMessage cordsInfo = GsonParser.getInstance().getGSON()
                    .fromJson(messageModel.getAddInfo(), SelraRioMessage.class);

            XMPPInfoModel infoModel = new XMPPInfoModel();

            infoModel.setClipsId(cordsInfo.getActivityId());
            infoModel.setId(cordsInfo.getInfluencerId());
            infoModel.setName(cordsInfo.getInfluencerName());
            infoModel.setProfilePicURL(cordsInfo.getInfluencerProfilePicUrl());
            infoModel.setPostedTime(cordsInfo.getPostedTime());
            infoModel.setDescription(cordsInfo.getDescription());
            infoModel.setAcDuration(cordsInfo.getDuration());
            infoModel.setAudioUrl(cordsInfo.getAudioUrl());

            // The caption is sent only when the stored message text is non-empty, mirroring the
            // incoming path, which stores the caption as the message text.
            if(!TextUtils.isEmpty(messageModel.getMsg()))
                infoModel.setCaption(messageModel.getMsg());

            if(!TextUtils.isEmpty(cordsInfo.getLanguages()))
                infoModel.setLanguages(cordsInfo.getLanguages());

            messageBody.setInfo(infoModel);
        }

        return messageBody;
    }
}
