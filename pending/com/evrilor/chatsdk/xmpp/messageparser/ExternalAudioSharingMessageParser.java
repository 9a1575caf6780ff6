/*
 * Maps audio-sharing messages both ways between XMPPMessageBody and MessageModel. On receive, it
 * copies the header fields, puts the info node's blob id in the message text and stores its
 * duration in add-info. On send, it builds a version-1 body with the audio-sharing type and reads
 * file name, extension, duration and size from add-info JSON. Replies are kept as Gson JSON in the
 * model's reply hint and as a ReplyHintData object on the body. getInstance creates the single
 * shared instance on first use.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts external audio-sharing messages between the wire body and the stored model.
 */
public class ExternalAudioSharingMessageParser {

    /**
     * The only field; the parser keeps no per-message state, so one instance serves every call.
     */
    static ExternalAudioSharingMessageParser messageParser;

    public static ExternalAudioSharingMessageParser getInstance() {
        if (messageParser == null) {
            messageParser = new ExternalAudioSharingMessageParser();
        }
        return messageParser;
    }


    /**
     * Needs a body with a non-null info node, because getInfo() is used for the blob id without a
     * check. The model's message text holds that blob id, not caption text.
     */
    public MessageModel getExternalAudioSharingMessageModel(XMPPMessageBody externalAudioSharingMessageBody) {
        MessageModel audioSharingMessageModel = new MessageModel();
        audioSharingMessageModel.setMsgId(externalAudioSharingMessageBody.getId());
        audioSharingMessageModel.setMsgVer(externalAudioSharingMessageBody.getVer());
        audioSharingMessageModel.setType(externalAudioSharingMessageBody.getType());
        audioSharingMessageModel.setFwd(externalAudioSharingMessageBody.getFwd());
        audioSharingMessageModel.setSenderName(externalAudioSharingMessageBody.getSenderName());
        audioSharingMessageModel.setMsg(externalAudioSharingMessageBody.getInfo().getBlobId());
        // The whole reply object is serialized so the send side can rebuild it with fromJson. Its
        // original message id is also stored on its own as the reply-to id.
        if (externalAudioSharingMessageBody.getReply() != null) {
            audioSharingMessageModel.setReplyToMsgId(externalAudioSharingMessageBody.getReply().getOrgMsgId());
            audioSharingMessageModel.setReplyToHint(GsonParser.getInstance().getGSON().toJson(externalAudioSharingMessageBody.getReply()));
        }
        // On receive, add-info stores only the raw duration string, not a JSON object. The send
        // side expects JSON keys, so a received model sent again fails to parse and keeps no
        // duration.
        if (!TextUtils.isEmpty(externalAudioSharingMessageBody.getInfo().getDuration())) {
            audioSharingMessageModel.setAddInfo(externalAudioSharingMessageBody.getInfo().getDuration());
        }
        return audioSharingMessageModel;
    }


    public XMPPMessageBody sendExternalAudioSharingMessageModel(MessageModel audioSharingMessageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(audioSharingMessageModel.getMsgId());
        // Outgoing version is always 1, whatever version the model stored.
        messageBody.setVer(1);
        // Only a true forward flag is copied; for false the body keeps the fwd value it was
        // created with.
        if(audioSharingMessageModel.getFwd())
        {
            messageBody.setFwd(audioSharingMessageModel.getFwd());
        }
        // The sender name comes from SDKManager for this model, not from the model's stored sender
        // name.
        messageBody.setSenderName(SDKManager.getInstance().getContactName(audioSharingMessageModel));
        messageBody.setType(MessageModelConstant.AUDIO_SHARING_MESSAGE);

        if (!TextUtils.isEmpty(audioSharingMessageModel.getReplyToHint())) {
            // The rebuilt hint gets its original id from the model's reply-to id and passes
            // through ReplyHintTruncateParser before it is attached.
            ReplyHintData reply = GsonParser.getInstance().getGSON().fromJson(audioSharingMessageModel.getReplyToHint(), ReplyHintData.class);
            reply.setOrgMsgId(audioSharingMessageModel.getReplyToMsgId());
            messageBody.setReply(ReplyHintTruncateParser.getInstance().getUpdateReplyHint(reply));
        }


        XMPPInfoModel messageInfo = new XMPPInfoModel();
        messageInfo.setBlobId(audioSharingMessageModel.getMsg());

        // Every key is optional, so a partial object still fills the fields it has.
        if (!TextUtils.isEmpty(audioSharingMessageModel.getAddInfo())) {
            JSONObject json = null;
            try {
                // Example: add-info {"audioDuration":"12"} sets only the duration. A bare string
                // that is not a JSON object throws here and leaves every field except the blob id
                // unset.
                json = new JSONObject(audioSharingMessageModel.getAddInfo());
                if (json.has("audioFileName")) {
                    messageInfo.setFilename(json.getString("audioFileName"));
                }
                if (json.has("audioFileNameWithExtension")) {
                    messageInfo.setExtension(json.getString("audioFileNameWithExtension"));
                }
                if (json.has("audioDuration")) {
                    messageInfo.setDuration(json.getString("audioDuration"));
                }
                if (json.has("audioFileSize")) {
                    messageInfo.setSize(json.getString("audioFileSize"));
                }
            } catch (JSONException ex) {
                // Parse errors are only printed, and the method still returns a body.
                ex.printStackTrace();
            }
        }
        // The info node, with the blob id, is attached even when add-info is empty.
        messageBody.setInfo(messageInfo);
        return messageBody;
    }
}
