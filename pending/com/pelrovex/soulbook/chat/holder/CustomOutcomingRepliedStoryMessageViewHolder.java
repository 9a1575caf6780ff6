/*
 * Binds an outgoing reply to a story, showing the story owner's name, the story image or a
 * placeholder with a no-longer-available label, and the formatted reply text. All five keys are
 * read from the add-info JSON before any view changes: story_id, story_user_name, story_image,
 * story_expired_date and story_reply_info. A missing key or bad JSON therefore ends the bind with
 * the views untouched. Availability is decided first by the expiry date, then by the shared
 * MessageHolders.storyIds collection, as in the liked-story holder.
 */
package com.pelrovex.soulbook.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;

import in.dorvavio.mobile.R;

import java.util.Date;

import org.json.JSONObject;

public class CustomOutcomingRepliedStoryMessageViewHolder
        extends BaseOutcomingMessageViewHolder {
    protected ViewGroup replyView;
    protected TextView userName;
    protected ImageView storyImage;
    protected TextView repliedMessage;
    protected TextView unavailableText;

    public CustomOutcomingRepliedStoryMessageViewHolder(View itemView) {
        super(itemView);
        replyView = itemView.findViewById(R.id.particular_reply_view);
        userName = itemView.findViewById(R.id.story_user_name);
        storyImage = itemView.findViewById(R.id.storyImage);
        repliedMessage = itemView.findViewById(R.id.repliedMessage);
        unavailableText = itemView.findViewById(R.id.no_longer_available);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        // Empty add-info leaves every view as it was from any earlier bind.
        if (!TextUtils.isEmpty(message.getAddInfo())) {
            try {
                JSONObject jsonObject = new JSONObject(message.getAddInfo());
                String storyId = jsonObject.getString("story_id");
                String storyUserName = jsonObject.getString("story_user_name");
                String storyImageUrl = jsonObject.getString("story_image");
                String storyExpiredDate = jsonObject.getString("story_expired_date");
                String storyReplyInfo = jsonObject.getString("story_reply_info");

                // A null parse result skips the expiry test, so availability then rests on
                // storyIds alone.
                Date date = ChatContants.parseDate(storyExpiredDate);
                // Without an imageLoader the image visibility is left unchanged and no story image
                // is loaded.
                if (imageLoader != null) {
                    if (!TextUtils.isEmpty(storyImageUrl)) {
                        storyImage.setVisibility(View.VISIBLE);
                    } else {
                        storyImage.setVisibility(View.GONE);
                    }
                }

                if (date != null && ChatContants.isExpired(date)) {
                    unavailableText.setVisibility(View.VISIBLE);
                    // The drawable is cleared so that only the placeholder background shows for an
                    // unavailable story.
                    storyImage.setImageDrawable(null);
                    storyImage.setBackgroundResource(R.drawable.ic_story_thumbnail);
                } else if(MessageHolders.storyIds != null && (MessageHolders.storyIds.size() == 0 || !MessageHolders.storyIds.contains(storyId))) {
                        unavailableText.setVisibility(View.VISIBLE);
                        storyImage.setImageDrawable(null);
                        storyImage.setBackgroundResource(R.drawable.ic_story_thumbnail);
                } else {
                    unavailableText.setVisibility(View.GONE);
                    if (imageLoader != null) {
                        imageLoader.loadImage(storyImage, storyImageUrl);
                    }
                }

                // The reply text and name are set whether or not the story is still available, so
                // the reply stays readable after expiry.
                repliedMessage.setText(MessageHolders.formatReplyText(storyReplyInfo));
                userName.setText(storyUserName);
            } catch (Exception ex){
                ex.getMessage();
            }
        }
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }
}
