/*
 * Shows an outgoing message as deleted: after the base binding, the body text is replaced by the
 * localized "message deleted" string followed by a space.
 */
package com.pelrovex.soulbook.chat.holder;

import android.view.View;
import android.widget.TextView;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;

import in.dorvavio.mobile.R;

public class CustomOutcomingDeletedMessageViewHolder extends BaseOutcomingMessageViewHolder {

    protected TextView messageText;

    public CustomOutcomingDeletedMessageViewHolder(View itemView) {
        super(itemView);

        messageText = itemView.findViewById(R.id.messageText);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);

        // Guarded because the inflated layout may lack a `messageText` view, in which case only
        // the base binding applies.
        if (messageText != null) {
            messageText.setText(MessageHolders.context.getString(R.string.message_delete) + " ");
        }
    }

    @Override
    public final void applyStyle(MessagesListStyle messagesListStyle) {
        super.applyStyle(messagesListStyle);
    }
}
