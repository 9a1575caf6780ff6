/*
 * Shows an outgoing chat row in one of two forms, based on the message text. If the text matches
 * the customer-support marker, it shows a support card with the sender's name; otherwise it shows
 * the text upper-cased in a separate bubble. The base class's bubble view is hidden in both cases.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;

import in.dorvavio.mobile.R;

public class CustomEncryptedMessageViewHolder extends BaseOutcomingMessageViewHolder {

    protected TextView messageTextView;
    protected TextView senderNameView;
    protected ViewGroup unreadBubbleView;
    private ViewGroup supportContainer;

    public CustomEncryptedMessageViewHolder(View itemView) {
        super(itemView);
        messageTextView = itemView.findViewById(R.id.messageText);
        unreadBubbleView = itemView.findViewById(R.id.bubbleUnRead);
        senderNameView = itemView.findViewById(R.id.senderName);
        supportContainer = itemView.findViewById(R.id.customerSupportContainer);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        if (bubbleView != null) {
            bubbleView.setSelected(isSelected());
        }
        // All three optional views are hidden first, so a reused holder never keeps visibility
        // from an earlier message. With an empty text they all stay hidden, and the message text
        // view keeps whatever it last held.
        unreadBubbleView.setVisibility(View.GONE);
        supportContainer.setVisibility(View.GONE);
        senderNameView.setVisibility(View.GONE);
        // The marker comparison ignores case, so "support" and "SUPPORT" both match the constant.
        // The emptiness check runs first, so a null text never reaches equalsIgnoreCase.
        if (!TextUtils.isEmpty(message.getMsg())
                && message.getMsg().equalsIgnoreCase(MessageModelConstant.CUSTOMER_SUPPORT_MESSAGE_TYPE)) {
            supportContainer.setVisibility(View.VISIBLE);
            senderNameView.setVisibility(View.VISIBLE);
            senderNameView.setText(message.getSenderName());
            unreadBubbleView.setVisibility(View.GONE);
            if (bubbleView != null) {
                bubbleView.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(message.getMsg())) {
            supportContainer.setVisibility(View.GONE);
            unreadBubbleView.setVisibility(View.VISIBLE);
            senderNameView.setVisibility(View.GONE);
            if (bubbleView != null) {
                bubbleView.setVisibility(View.GONE);
            }
            // Only the display is upper-cased; the model's text is left as it was.
            messageTextView.setText(message.getMsg().toUpperCase());
        }
    }

    /**
     * This is declared final, so subclasses cannot change the styling, which is taken entirely
     * from the base class.
     */
    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }
}
