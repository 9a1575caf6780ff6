/*
 * Sets the spacing of each row in a chat message list and decides whether a group-chat row shows
 * its sender name. getItemOffsets compares a row's message with the one after it. Rows from the
 * current user get a wide start gap and other rows a wide end gap. A change of sender ends a run
 * of messages and shows the name. The padding is applied to the row view itself, and the padding
 * fields keep their last values between calls.
 */
package com.pelrovex.soulbook.chat.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;

import in.dorvavio.mobile.R;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing values are in dp. The padding fields hold pixel values that dpToPx computes and
     * later rows overwrite; top and bottom change only when a following message exists.
     */
    private int normalSpacing = 6, paddingStart,paddingEnd,paddingTop, paddingBottom,  groupSpacing = 6,  avatarSpacing = 40,  smallSpacing=8;

    int currentSpacing;


    /**
     * TypedValue scales by the display density and the result is rounded; for example, 40 dp at
     * density 2.0 gives 80 px.
     */
    public static int dpToPx(int dp, Context context){
        Resources r = context.getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The name is hidden first so a recycled row never keeps a name from an earlier binding;
        // it becomes visible again only through the showName path below.
        TextView senderNameTxt = view.findViewById(R.id.senderName);
        if (senderNameTxt != null)
            senderNameTxt.setVisibility(View.GONE);
        // The adapter must be a MessagesListAdapter, or this cast throws.
        MessagesListAdapter adapter = (MessagesListAdapter) parent.getAdapter();
        if (adapter != null) {
            int pos = parent.getChildAdapterPosition(view);

            // getChildAdapterPosition returns a negative value for a view that no longer has an
            // adapter position, and such rows are left untouched.
            if (pos >= 0) {
                currentSpacing = groupSpacing;
                boolean showName = true;
                MessageModel model = adapter.getMessage(pos);
                int index = pos;
                // Compare with the following message unless this is the last one
                if (adapter.getItemCount() > 2 && pos + 1 != adapter.getItemCount()) {
                    // With 5 items, pos 2 compares with index 3, while pos 4 keeps index 4 and
                    // compares the message with itself. With 2 items or fewer, every row compares
                    // with itself.
                    index = pos + 1;
                }
                MessageModel next = adapter.getMessage(index);
                // Rows with no contact id, and group-update, missed-call, encrypted and date rows,
                // get no padding change and keep their name hidden.
                if (model != null && model.getContactModel() != null && !TextUtils.isEmpty(model.getContactModel().getId()) && !model.getType().equalsIgnoreCase("groupUpdated") && !model.getType().equalsIgnoreCase("missedCall") && !model.getType().equalsIgnoreCase("missedVideoCall")
                        && !model.getType().equalsIgnoreCase("encryptedMessage") &&
                        !model.getType().equalsIgnoreCase(MessageModelConstant.DATE_MESSAGE_VIEW)) {
                    // A sender id equal to adapter.currentUserId marks the user's own message,
                    // which gets 40 dp at the start and 8 dp at the end; other senders get the
                    // reverse.
                    if (adapter.currentUserId.equalsIgnoreCase(model.getContactModel().getId())) {
                        paddingStart = dpToPx(avatarSpacing, view.getContext());
                        paddingEnd = dpToPx(smallSpacing, view.getContext());
                    } else {
                        paddingStart = dpToPx(smallSpacing, view.getContext());
                        paddingEnd = dpToPx(avatarSpacing, view.getContext());
                    }

                     if (next != null) {
                         // A sender change or a group update marks the end of a run;
                         // showName is cleared only when the run continues.
                         if (next.getType().equalsIgnoreCase("groupUpdated") || (model.getContactModel() != null && next.getContactModel() != null && !model.getContactModel().getId().equalsIgnoreCase(next.getContactModel().getId()))) {
                            currentSpacing = groupSpacing;
                        } else {
                            currentSpacing = normalSpacing;
                            showName = false;
                        }


                        // normalSpacing and groupSpacing are both 6, so top and bottom padding
                        // come out as 6 dp on either branch.
                        paddingTop = dpToPx(currentSpacing, view.getContext());
                        paddingBottom = dpToPx(currentSpacing, view.getContext());

                        // A following date header forces the name on; the padding was already
                        // computed above, so only showName changes in effect.
                        if (next.getType().equalsIgnoreCase(MessageModelConstant.DATE_MESSAGE_VIEW)) {
                            currentSpacing = groupSpacing;
                            showName = true;
                        }

                    }

                    // The name appears only when the static chat type equals "groupchat", ignoring
                    // case; one-to-one chats keep it hidden.
                    if (senderNameTxt != null && MessageHolders.getChatType().equalsIgnoreCase("groupchat")) {
                        // The name shows whenever the row ends a run or precedes a date header.
                        if (showName) {
                            senderNameTxt.setVisibility(View.VISIBLE);
                            senderNameTxt.setText(getDisplayName(model));

                            String uid = model.getContactModel().getId();
                            if (uid != null) {
                                // The name colour is derived from the sender id, so the same
                                // sender keeps the same colour across rows.
                                ChatFileUtils.setUserNameColor(senderNameTxt, uid);
                            }
                        }
                    }
                    // The padding goes on the view itself rather than into outRect, which stays
                    // untouched.
                    view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);

                }
            }
        }
    }

    /**
     * Uses the contact name unless it is empty or the literal text "null", then the message's
     * sender name, and finally the fixed text "Chat User".
     */
    private String getDisplayName(MessageModel model) {
        if(model.getContactModel() != null && !TextUtils.isEmpty(model.getContactModel().getName())
                && !model.getContactModel().getName().equals("null")){
            return model.getContactModel().getName();
        }else{
            if(!TextUtils.isEmpty(model.getSenderName()))
                return model.getSenderName();
            else
                return "Chat User";
        }
    }
}
