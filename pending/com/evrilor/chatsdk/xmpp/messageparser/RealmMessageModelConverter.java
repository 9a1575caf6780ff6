/*
 * Turns an incoming JSON message body into a MessageModel. The body is first read as an
 * XMPPMessageBody envelope, and its type string picks one of the per-type parsers. Only envelopes
 * marked version 1 are handed to that parser. In every other case the same text is read again
 * straight into MessageModel with the same Gson instance: when the envelope is null, when the type
 * is empty or unknown, or when the version is not 1. So plain serialized models and versioned
 * envelopes both come through this one call.
 */
package com.evrilor.chatsdk.xmpp.messageparser;

import android.text.TextUtils;

import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;

public class RealmMessageModelConverter {
    private static RealmMessageModelConverter realmMessageModelConverter;

    public static RealmMessageModelConverter getInstance() {
        if (realmMessageModelConverter == null) {
            return new RealmMessageModelConverter();
        }
        return realmMessageModelConverter;
    }

    public MessageModel getMessageModel(String messageBody) {
        XMPPMessageBody xmppMessageBody = GsonParser.getInstance().getGSON().fromJson(messageBody, XMPPMessageBody.class);
        // Gson yields null for a null or empty input. In that case the same text is retried as a
        // MessageModel, which is also null for such input.
        if (xmppMessageBody == null) {
            return GsonParser.getInstance().getGSON().fromJson(messageBody, MessageModel.class);
        }
        // Each branch checks the type first, then the version. Because the branches form one
        // else-if chain, a matched type with a version other than 1 does not try later branches;
        // it drops straight to the fallback at the end. Example: type TEXT_MESSAGE with ver 2
        // skips TextMessageParser and is read as a plain MessageModel.
        if (!TextUtils.isEmpty(xmppMessageBody.getType()) && MessageModelConstant.TEXT_MESSAGE.equals(xmppMessageBody.getType())) {
            // getVer() is checked for null before the == 1 test, since comparing a null Integer to
            // an int would throw on unboxing.
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return TextMessageParser.getInstance().getTextMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.IMAGE_MESSGAE.equals(xmppMessageBody.getType()) ||
                        MessageModelConstant.EXTERNAL_SHARE_IMAGE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return ImageMessageParser.getInstance().getImageMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.VIDEO_MESSAGE.equals(xmppMessageBody.getType()) ||
                        MessageModelConstant.EXTERNAL_SHARE_VIDEO.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return VideoMessageParser.getInstance().getVideoMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.DOCUMENT_SHARING_MESSAGE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return DocumentMessageParser.getInstance().getDocumentMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.AUDIO_VOICE_NOTES_MESSAGE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return AudioNotesMessageParser.getInstance().getAudiSharingMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.LINK_DESCRIPTION_MESSAGE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return LinkDescriptionMessageParser.getInstance().getLinkDescriptionMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.EXTERNAL_SHARE_ARTICLE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return ExternalShareArticleMessageParser.getInstance().getExternalShareArticleMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.AUDIO_SHARING_MESSAGE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return ExternalAudioSharingMessageParser.getInstance().getExternalAudioSharingMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.MISSED_CALL_MESSAGE.equals(xmppMessageBody.getType()) ||
                        MessageModelConstant.MISSED_VIDEO_CALL_MESSAGE.equals(xmppMessageBody.getType()))) {
            // Both missed voice and missed video calls go through getMissedAudioMessageModel,
            // whereas the sending side in XMPPMessageBodyParser splits them into two methods.
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return MissedCallMessageParser.getInstance().getMissedAudioMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.CONTACT_SHARING_MESSAGE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return ContactSharingMessageParser.getInstance().getContactSharingMessageModel(xmppMessageBody);
            }
        } else if (!TextUtils.isEmpty(xmppMessageBody.getType()) &&
                (MessageModelConstant.AUDIO_CAST_MESSAGE.equals(xmppMessageBody.getType()))) {
            if (xmppMessageBody.getVer() != null && xmppMessageBody.getVer() == 1) {
                return SelraRioMessageParser.getInstance().getSelraRioMessageModel(xmppMessageBody);
            }
        }
        // This is reached for an empty or unrecognized type, or for a recognized type whose
        // version is not 1. The whole body is parsed as a MessageModel, which is the shape
        // XMPPMessageBodyParser writes for types it does not route.
        return GsonParser.getInstance().getGSON().fromJson(messageBody, MessageModel.class);
    }
}
