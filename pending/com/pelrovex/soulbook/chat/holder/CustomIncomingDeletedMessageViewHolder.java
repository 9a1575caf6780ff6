/*
 * Binds an incoming deleted message by replacing its text with the fixed message_delete string,
 * after the base class binds the shared fields.
 */
package com.pelrovex.soulbook.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;

import in.dorvavio.mobile.R;

public class CustomIncomingDeletedMessageViewHolder extends BaseIncomingMessageViewHolder {
    protected TextView messageText;

    public CustomIncomingDeletedMessageViewHolder(View itemView) {
        super(itemView);
        this.messageText = (TextView) itemView.findViewById(R.id.messageText);
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        if (messageText != null) {
            // The shown text never depends on the message content. It is always the resource
            // string followed by a space.
            messageText.setText(MessageHolders.context.getString(R.string.message_delete) + " ");
        }
    }
}
