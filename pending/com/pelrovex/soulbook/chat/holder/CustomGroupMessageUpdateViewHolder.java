/*
 * Shows a group-update row, such as a change to a group, and sends an analytics event each time a
 * message is bound. applyStyle gives the update text its colour and link handling from the list
 * style. bind puts generated update text into the message and displays it.
 */
package com.pelrovex.soulbook.chat.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritelor.android.app.utils.AnalyticsProvider;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.ui.chat.messages.MessagesListStyle;

import in.dorvavio.mobile.R;

public class CustomGroupMessageUpdateViewHolder extends BaseOutcomingMessageViewHolder {

    protected TextView updateTextView;

    public CustomGroupMessageUpdateViewHolder(View itemView) {
        super(itemView);
        updateTextView = itemView.findViewById(R.id.updateGroupText);
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
        if (updateTextView != null) {
            updateTextView.setTextColor(style.getGroupUpdateTextColor());
            updateTextView.setTypeface(updateTextView.getTypeface());
            // The link mask and link colour are set before configureLinksBehavior, so the link
            // setup sees the style's values.
            updateTextView.setAutoLinkMask(style.getTextAutoLinkMask());
            updateTextView.setLinkTextColor(style.getLinkTextColor());
            configureLinksBehavior(updateTextView);
        }
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        if (bubbleView != null) {
            bubbleView.setSelected(isSelected());
        }
        if (updateTextView != null) {
            ChatWrapUtils chatWrapUtils = new ChatWrapUtils();
            // This overwrites the model's msg with the generated update text. Later reads of
            // getMsg on the same object get that text, not the original value.
            message.setMsg(chatWrapUtils.getGroupUpdateText(message, MessageHolders.context));
            updateTextView.setText(MessageHolders.processText(message.getMsg()));
        }
        // The event is logged on every bind, not once per message, and it uses the current user's
        // analytics id. Any exception is caught and logged, so an analytics failure cannot stop
        // the row from binding.
        try {
            Bundle event = new Bundle();
            event.putString("recipient_id", Utils.getAnalyticsId(SharedPreferenceUtil.getInstance().getUserId()));
            event.putString("type", "1");
            event.putString("message_id", message.getMsgId());
            AnalyticsProvider.getInstance().logEvent("send_group_update_message", event);
        } catch (Exception ee) {
            Logger.logException(ee);
        }
    }
}
