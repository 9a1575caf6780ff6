/*
 * Works through side effects in getItemOffsets: outRect is never set, and each row's padding and
 * sender label are changed instead whenever RecyclerView asks for offsets. Every call first hides
 * the label. It then looks up the row's message through MessagesRecyclerAdapter and uses the
 * sender and the message above to decide whether to pad and label the row.
 */
package com.pelrovex.soulbook.chat.holders;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact;
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;

import in.dorvavio.mobile.R;

/**
 * Pads each message row so the user's own messages sit right and the others left, and in group
 * chats shows the sender's name above the first of several messages in a row from one sender.
 * Rows without a sender (dates, group changes, calls, the encryption notice) keep their padding.
 */
public class MessageItemDecorator extends RecyclerView.ItemDecoration {
    /**
     * Sizes in dp: own rows get 40 on the left and 8 on the right, others the reverse, with 6
     * above and below.
     */
    private static final int SPACING = 6;
    private static final int AVATAR_SPACING = 40;
    private static final int SMALL_SPACING = 8;

    /**
     * Example: 40 dp at a density of 2.0 gives 80 px.
     */
    private static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * A null type also counts as a system row.
     */
    private static boolean isSystemRow(String type) {
        return type == null || type.equalsIgnoreCase("groupUpdated") || type.equalsIgnoreCase("missedCall")
                || type.equalsIgnoreCase("missedVideoCall") || type.equalsIgnoreCase("encryptedMessage")
                || type.equalsIgnoreCase("date_message_view") || type.equalsIgnoreCase("unreadMessage");
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        TextView senderName = view.findViewById(R.id.senderName);
        if (senderName != null) {
            // Hidden first so a recycled row never keeps a name from its previous use.
            senderName.setVisibility(View.GONE);
        }
        if (!(parent.getAdapter() instanceof MessagesRecyclerAdapter)) {
            return;
        }
        MessagesRecyclerAdapter adapter = (MessagesRecyclerAdapter) parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the row is being removed.
        if (position < 0) {
            return;
        }
        MessageAndContact item = adapter.getItemSafely(position);
        if (item == null || TextUtils.isEmpty(item.getMessage().getSender()) || isSystemRow(item.getMessage().getType())) {
            return;
        }
        Context context = view.getContext();
        String sender = item.getMessage().getSender();
        boolean own = sender.equalsIgnoreCase(adapter.getSenderId());
        int start = dpToPx(own ? AVATAR_SPACING : SMALL_SPACING, context);
        int end = dpToPx(own ? SMALL_SPACING : AVATAR_SPACING, context);
        int vertical = dpToPx(SPACING, context);
        view.setPadding(start, vertical, end, vertical);

        // The list is laid out newest first, so the message above this one is the next item.
        MessageAndContact above = adapter.getItemSafely(position + 1);
        // Example: sender B holds positions 0 to 2 and A holds 3. Only position 2, the oldest of
        // B's run, has a different sender above it, so only it gets the name.
        boolean startsRun = above == null || isSystemRow(above.getMessage().getType())
                || !sender.equalsIgnoreCase(above.getMessage().getSender());
        if (senderName != null && !own && startsRun && "groupchat".equalsIgnoreCase(ChatMessageHolders.getChatType())) {
            String name = item.getMessage().getSenderName();
            // An empty sender name falls back to the sender id.
            senderName.setText(TextUtils.isEmpty(name) ? sender : name);
            senderName.setVisibility(View.VISIBLE);
            ChatFileUtils.applyTextColor(senderName, sender);
        }
    }
}
