/*
 * Converts missed-call notices between the XMPP wire body and the stored MessageModel. The
 * incoming direction keeps id, sender, version and type, and moves the info node's message text
 * into the model's addInfo. The two outgoing methods move addInfo back into a new info node's
 * message. They are identical except for the type they stamp, MISSED_CALL_MESSAGE or
 * MISSED_VIDEO_CALL_MESSAGE. getInstance hands out one lazily created instance.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class MissedCallMessageParser {

    /**
     * Shared instance, created on the first getInstance call.
     */
    static MissedCallMessageParser messageParser;

    public static MissedCallMessageParser getInstance() {
        if (messageParser == null) {
            messageParser = new MissedCallMessageParser();
        }
        return messageParser;
    }


    /**
     * The model's type comes from the body rather than a constant, so this method is not limited
     * to the audio type its name suggests.
     */
    public MessageModel getMissedAudioMessageModel(XMPPMessageBody missedAudioMessageBody) {
        MessageModel missedAudioMessageModel = new MessageModel();
        missedAudioMessageModel.setMsgId(missedAudioMessageBody.getId());
        missedAudioMessageModel.setSenderName(missedAudioMessageBody.getSenderName());
        missedAudioMessageModel.setMsgVer(missedAudioMessageBody.getVer());
        missedAudioMessageModel.setType(missedAudioMessageBody.getType());
        // A body without an info node, or with an empty message, yields a model with no addInfo.
        if (missedAudioMessageBody.getInfo() != null) {
            if (!TextUtils.isEmpty(missedAudioMessageBody.getInfo().getMessage())) {
                missedAudioMessageModel.setAddInfo(missedAudioMessageBody.getInfo().getMessage());
            }
        }
        return missedAudioMessageModel;
    }


    public XMPPMessageBody sendMissedAudioMessageModel(MessageModel missedAudioMessageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(missedAudioMessageModel.getMsgId());
        // Outgoing bodies always carry version 1, whatever msgVer the model holds.
        messageBody.setVer(1);
        // The forward flag is copied only when true; otherwise the body keeps its default.
        if(missedAudioMessageModel.getFwd())
        {
            messageBody.setFwd(missedAudioMessageModel.getFwd());
        }
        messageBody.setSenderName(SDKManager.getInstance().getContactName(missedAudioMessageModel));
        messageBody.setType(MessageModelConstant.MISSED_CALL_MESSAGE);
        XMPPInfoModel messageInfo = new XMPPInfoModel();
        // addInfo is copied without an emptiness check. A model with empty or null addInfo sends
        // an info node holding that same empty or null message.
        messageInfo.setMessage(missedAudioMessageModel.getAddInfo());
        messageBody.setInfo(messageInfo);
        return messageBody;
    }

    public XMPPMessageBody sendMissedVideoMessageModel(MessageModel missedVideoMessageModel) {
        XMPPMessageBody messageBody = new XMPPMessageBody();
        messageBody.setId(missedVideoMessageModel.getMsgId());
        messageBody.setVer(1);
        if(missedVideoMessageModel.getFwd())
        {
            messageBody.setFwd(missedVideoMessageModel.getFwd());
        }
        messageBody.setSenderName(SDKManager.getInstance().getContactName(missedVideoMessageModel));
        // Only this type constant differs from sendMissedAudioMessageModel.
        messageBody.setType(MessageModelConstant.MISSED_VIDEO_CALL_MESSAGE);
        XMPPInfoModel messageInfo = new XMPPInfoModel();
        messageInfo.setMessage(missedVideoMessageModel.getAddInfo());
        messageBody.setInfo(messageInfo);
        return messageBody;
    }
}
