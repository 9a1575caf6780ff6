/*
 * Binds an outgoing text message into its bubble. Each bind sets the text size, decodes any reply
 * hint into a quoted sender name and quoted text, and pads the message through
 * ChatContants.appendPadding so the bubble is wide enough for that reply header or a forward
 * label. It then either highlights the current search text or formats the message. Reply decoding
 * unwraps version-0 hints, parses them with Gson, and asks ParentMessageFinder for the contact
 * whose name is shown. The forward view's bottom margin is also set for forwarded messages.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.EmojiDetector;
import com.ui.chat.utils.TextFormatter;

import in.dorvavio.mobile.R;

public class CustomOutcomingTextMessageViewHolder extends BaseOutcomingMessageViewHolder {

    /**
     * Can be null if the layout has no messageText view, so both applyStyle and bind check it
     * before use.
     */
    protected TextView messageText;

    public CustomOutcomingTextMessageViewHolder(View itemView) {
        super(itemView);
        this.messageText = itemView.findViewById(R.id.messageText);
    }

    @Override
    public final void applyStyle(MessagesListStyle sts) {
        super.applyStyle(sts);
        if (messageText != null) {
            messageText.setAutoLinkMask(sts.getTextAutoLinkMask());
            messageText.setLinkTextColor(sts.getTextLinkColor());
            configureLinksBehavior(this.messageText);
        }
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);

        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);

            String msg = message.getMsg();
            // The trailing space is added only to non-empty text. The emoji check below reads
            // message.getMsg() directly, so the space does not affect it.
            if (!TextUtils.isEmpty(msg)) {
                msg = msg + " ";
            }

            // Emoji-only messages are drawn at 25sp and all other messages at 16sp.
            if (EmojiDetector.isEmojiOnly(message.getMsg())) {
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            } else {
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            String parentMessage = "";
            String parentUserName = "";
            if (!TextUtils.isEmpty(message.getReplyToHint())) {
                String msgReply = message.getReplyToHint();
                // Hints on messages with version 0 go through ChatWrapUtils.unwrapReplyHint before
                // Gson parses them. Hints on other versions are parsed as stored.
                if (message.getMsgVer() == 0) {
                    msgReply = new ChatWrapUtils().unwrapReplyHint(message, message.getReplyToHint());
                }
                ReplyHintData replyHintData = new Gson().fromJson(msgReply, ReplyHintData.class);
                if (replyHintData != null && !TextUtils.isEmpty(replyHintData.getName())) {
                    // Hints whose type is neither "text" nor "replyedText" get their quoted text
                    // padded towards 80 through getPaddingLength. Text-type replies use the quoted
                    // text unchanged.
                    if (!replyHintData.getType().equalsIgnoreCase("text") && !replyHintData.getType().equalsIgnoreCase("replyedText") && !TextUtils.isEmpty(replyHintData.getMsg())) {
                        parentMessage = ChatContants.appendPadding(replyHintData.getMsg(),
                                ChatContants.getPaddingLength(80, replyHintData.getMsg()));
                    } else if (!TextUtils.isEmpty(replyHintData.getMsg())) {
                        parentMessage = replyHintData.getMsg();
                    }
                    ContactModel contactModel = null;
                    // getInstance can return null. In that case contactModel stays null and the
                    // name from the hint is used.
                    if (ParentMessageFinder.getInstance() != null) {
                        contactModel = ParentMessageFinder.getInstance().findContact(message.getReplyToMsgId(), replyHintData.getId(), replyHintData.getName());
                    }
                    // A contact whose id differs from XMPPClient.USER supplies its own name. A
                    // contact with that id is shown as the localized "you" string. Any other case
                    // falls back to the hint's name.
                    if (contactModel != null && !TextUtils.isEmpty(contactModel.getName()) && !TextUtils.isEmpty(contactModel.getId()) && !contactModel.getId().equals(XMPPClient.USER)) {
                        parentUserName = contactModel.getName();
                    } else if (contactModel != null && !TextUtils.isEmpty(contactModel.getId()) && contactModel.getId().equals(XMPPClient.USER)) {
                        parentUserName = messageText.getContext().getString(R.string.you);
                    }
                    if (TextUtils.isEmpty(parentUserName)) {
                        parentUserName = replyHintData.getName();
                    }
                    try {
                        // A non-empty group name is appended to the sender name, followed by the
                        // literal "2". Any exception is logged and leaves the name unchanged.
                        if (!TextUtils.isEmpty(replyHintData.getGrpName())) {
                            parentUserName = parentUserName + replyHintData.getGrpName() + "2";
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            }

            // Pad the message so the bubble is at least as wide as the reply header
            String messageUpdate;
            int subMessage = 0;
            // Padding applies only when the message is shorter than the name length plus 15, or
            // shorter than the quoted text. For example, a 4-character name gives a target of 19,
            // so a 6-character message is padded when the quoted text is at most 19 characters.
            if ((!TextUtils.isEmpty(parentUserName) && msg.length() < parentUserName.length() + 15) || (!TextUtils.isEmpty(parentMessage) && msg.length() < parentMessage.length())) {
                String messageType;
                int textLength = 0;
                if (!TextUtils.isEmpty(parentUserName)) {
                    textLength = parentUserName.length() + 15;
                }
                // The name branch wins when there is no quoted text or when name length plus 15 is
                // at least the quoted text length. textLength stays 0 when there is no name.
                if (TextUtils.isEmpty(parentMessage) || textLength >= parentMessage.length()) {
                    messageType = "ParentUserName";
                } else
                    messageType = "ParentMsg";

                switch (messageType) {
                    case "ParentUserName":
                        if (!TextUtils.isEmpty(parentUserName)) {
                            messageUpdate = ChatContants.appendPadding(msg, ChatContants.getPaddingLength(15 + parentUserName.length(), msg));
                            msg = messageUpdate;
                        }
                        messageUpdate = msg;
                        break;
                    case "ParentMsg":
                        // Quoted text shorter than 60 targets its length plus 25; otherwise the
                        // target is capped at 60. For example, a 30-character quote gives 55, so a
                        // 10-character message receives 45 padding.
                        subMessage = parentMessage.length() < 60 ? parentMessage.length() + 25 : 60;
                        if (!TextUtils.isEmpty(parentMessage)) {
                            messageUpdate = ChatContants.appendPadding(msg, subMessage - msg.length());
                            msg = messageUpdate;
                        }
                        messageUpdate = msg;
                        break;
                    default:
                        messageUpdate = msg;
                }
            } else {
                messageUpdate = msg;
            }

            // Forwarded messages are padded to at least 15 characters; a 9-character message gets
            // 6 more.
            if (message.getFwd()) {
                if (messageUpdate.length() < 15) {
                    messageUpdate = ChatContants.appendPadding(messageUpdate, 15 - messageUpdate.length());
                }
            }

            // With an active search, the static helper on the incoming holder sets highlighted
            // text. Otherwise the TextFormatter output is set.
            if (!TextUtils.isEmpty(MessageHolders.getSearchText())) {
                CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchText(), messageUpdate, messageText);
            } else {
                messageText.setText(TextFormatter.format(messageUpdate));
            }
        }
        // This runs even when messageText is null. forwardView comes from the base holder and its
        // params must be LinearLayout params, or the cast throws. Forwarded replies get a 2dp
        // bottom margin and plain forwards get 0.
        if (message.getFwd()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) forwardView.getLayoutParams();
            if (!TextUtils.isEmpty(message.getReplyToHint())) {
                layoutParams.setMargins(0, 0, 0, ChatContants.dpToPx(2, MessageHolders.context));
            } else {
                layoutParams.setMargins(0, 0, 0, ChatContants.dpToPx(0, MessageHolders.context));
            }
        }
    }
}
