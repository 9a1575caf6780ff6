/*
 * Renders an incoming reply to a story. It reads story details from the add-info JSON and shows
 * the reply text under the you_message label. It shows either the story thumbnail or a placeholder
 * with a "no longer available" notice. A story counts as available when it has not expired and
 * MessageHolders.storyIds is either null or non-empty and contains the story id.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;

import in.dorvavio.mobile.R;

import java.util.Date;

import org.json.JSONObject;

public class CustomIncomingRepliedStoryMessageViewHolder
        extends BaseIncomingMessageViewHolder {
    protected ViewGroup replyView3;
    protected TextView storyUserNameView;
    protected TextView noLongerAvailableView;
    protected TextView repliedMessageView;
    protected ImageView storyImageView;

    public CustomIncomingRepliedStoryMessageViewHolder(View itemView) {
        super(itemView);
        replyView3 = itemView.findViewById(R.id.particular_reply_view);
        storyUserNameView = itemView.findViewById(R.id.story_user_name);
        storyImageView = itemView.findViewById(R.id.storyImage);
        repliedMessageView = itemView.findViewById(R.id.repliedMessage);
        noLongerAvailableView = itemView.findViewById(R.id.no_longer_available);
        // Sets the inherited forwardView from this layout.
        forwardView = itemView.findViewById(R.id.forwardView);
    }

    @Override
    public void bind(MessageModel messageModel) {
        super.bind(messageModel);
        // With empty add-info, nothing is bound here and the views keep whatever they showed
        // before.
        if (!TextUtils.isEmpty(messageModel.getAddInfo())) {
            try {
                JSONObject rootObject = new JSONObject(messageModel.getAddInfo());
                // All five keys are required. A missing key throws, which is caught below before
                // any view is changed.
                String storyId = rootObject.getString("story_id");
                rootObject.getString("story_user_name");
                String storyImage = rootObject.getString("story_image");
                String storyExpiredDate = rootObject.getString("story_expired_date");
                String storyReplyInfo = rootObject.getString("story_reply_info");

                Date expirationDate = ChatContants.parseDate(storyExpiredDate);

                // The image view's visibility is decided only when an image loader exists.
                if (imageLoader != null) {
                    if(!TextUtils.isEmpty(storyImage)) {
                        storyImageView.setVisibility(View.VISIBLE);
                    } else {
                        storyImageView.setVisibility(View.GONE);
                    }
                }

                // Expiry is checked first. A null parse result skips this branch. An expired story
                // gets the notice and the thumbnail placeholder.
                if (expirationDate != null && ChatContants.isExpired(expirationDate)) {
                    noLongerAvailableView.setVisibility(View.VISIBLE);
                    // The loaded drawable is cleared so the placeholder background is not covered
                    // by an older image.
                    storyImageView.setImageDrawable(null);
                    storyImageView.setBackgroundResource(R.drawable.ic_story_thumbnail);
                } else if (MessageHolders.storyIds == null ||
                        (MessageHolders.storyIds != null &&
                                (MessageHolders.storyIds.size() != 0 &&
                                MessageHolders.storyIds.contains(storyId)))) {
                    // Examples: storyIds null gives a load; an empty storyIds goes to the
                    // unavailable branch; a non-empty storyIds that lacks the id is also
                    // unavailable.
                    noLongerAvailableView.setVisibility(View.GONE);
                    if (imageLoader != null) {
                        imageLoader.loadImage(storyImageView, storyImage);
                    }
                } else {
                    noLongerAvailableView.setVisibility(View.VISIBLE);
                    storyImageView.setImageDrawable(null);
                    storyImageView.setBackgroundResource(R.drawable.ic_story_thumbnail);
                }
                repliedMessageView.setText(MessageHolders.formatText(storyReplyInfo));
                storyUserNameView.setText(MessageHolders.context.getString(R.string.you_message));
            } catch (Exception exception) {
                Logger.logException(exception);
            }
        }
    }

    @Override
    public void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }
}
