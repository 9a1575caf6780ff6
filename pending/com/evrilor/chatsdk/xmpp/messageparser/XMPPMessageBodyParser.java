/*
 * Serializes an outgoing MessageModel into the JSON text of its XMPP message body. The model's
 * type selects which per-type parser builds the envelope, and the shared Gson instance writes that
 * envelope out. A model whose type matches none of the branches is serialized as it is. It is the
 * sending counterpart of RealmMessageModelConverter, which routes the same type constants back to
 * the matching get methods.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class XMPPMessageBodyParser {
    private static XMPPMessageBodyParser xmppMessageBodyParser;

    public static XMPPMessageBodyParser getInstance() {
        if (xmppMessageBodyParser == null) {
            return new XMPPMessageBodyParser();
        }
        return xmppMessageBodyParser;
    }

    /**
     * The constants are the receivers of equals, so a null type matches nothing and falls through
     * to the plain-model output at the end. Video accepts two type constants, and
     * VideoMessageParser then picks the outgoing one from the caption rather than from the model's
     * type.
     */
    public String xmppSendMessageBody(MessageModel messageModel) {
        if (MessageModelConstant.TEXT_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(TextMessageParser.getInstance().sendTextMessageModel(messageModel));
        } else if (MessageModelConstant.IMAGE_MESSGAE.equals(messageModel.getType()) || MessageModelConstant.EXTERNAL_SHARE_IMAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(ImageMessageParser.getInstance().sendImageMessageModel(messageModel));
        } else if (MessageModelConstant.VIDEO_MESSAGE.equals(messageModel.getType()) || MessageModelConstant.EXTERNAL_SHARE_VIDEO.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(VideoMessageParser.getInstance().sendVideoMessageModel(messageModel));
        } else if (MessageModelConstant.DOCUMENT_SHARING_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(DocumentMessageParser.getInstance().sendDocumentMessageModel(messageModel));
        } else if (MessageModelConstant.AUDIO_VOICE_NOTES_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(AudioNotesMessageParser.getInstance().sendAudiSharingMessageModel(messageModel));
        } else if (MessageModelConstant.LINK_DESCRIPTION_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(LinkDescriptionMessageParser.getInstance().sendLinkDescriptionMessageModel(messageModel));
        } else if (MessageModelConstant.EXTERNAL_SHARE_ARTICLE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(ExternalShareArticleMessageParser.getInstance().sendExternalShareArticleMessageModel(messageModel));
        } else if (MessageModelConstant.AUDIO_SHARING_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(ExternalAudioSharingMessageParser.getInstance().sendExternalAudioSharingMessageModel(messageModel));
        } else if (MessageModelConstant.MISSED_CALL_MESSAGE.equals(messageModel.getType())) {
            // Missed voice and missed video calls have separate send methods here, though on
            // receipt both are parsed by getMissedAudioMessageModel.
            return GsonParser.getInstance().getGSON().toJson(MissedCallMessageParser.getInstance().sendMissedAudioMessageModel(messageModel));
        } else if (MessageModelConstant.MISSED_VIDEO_CALL_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(MissedCallMessageParser.getInstance().sendMissedVideoMessageModel(messageModel));
        } else if (MessageModelConstant.CONTACT_SHARING_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(ContactSharingMessageParser.getInstance().sendContactSharingMessageModel(messageModel));
        } else if (MessageModelConstant.AUDIO_CAST_MESSAGE.equals(messageModel.getType())) {
            return GsonParser.getInstance().getGSON().toJson(SelraRioMessageParser.getInstance().sendSelraRioMessageModel(messageModel));
        }
        // Unmatched types, including null, are written as the whole MessageModel.
        // RealmMessageModelConverter's final fallback reads text of this shape back into a
        // MessageModel.
        return GsonParser.getInstance().getGSON().toJson(messageModel);
    }
}
