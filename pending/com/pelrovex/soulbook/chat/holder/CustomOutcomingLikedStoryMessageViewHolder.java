/*
 * Binds an outgoing "liked story" message, showing the story owner's name and either the story
 * image or a placeholder with a no-longer-available label. Story details are read from JSON in the
 * message's add-info. Any of the four keys story_id, story_user_name, story_image and
 * story_expired_date missing throws, and the error is logged before any view is changed.
 * Availability is decided first by the expiry date, then by the shared MessageHolders.storyIds
 * collection.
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

public class CustomOutcomingLikedStoryMessageViewHolder
        extends BaseOutcomingMessageViewHolder {
    protected ViewGroup replyView;
    protected TextView userName;
    protected ImageView storyImage;
    protected TextView unavailableText;

    public CustomOutcomingLikedStoryMessageViewHolder(View itemView) {
        super(itemView);
        replyView = itemView.findViewById(R.id.particular_reply_view);
        userName = itemView.findViewById(R.id.story_user_name);
        storyImage = itemView.findViewById(R.id.storyImage);
        unavailableText = itemView.findViewById(R.id.no_longer_available);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        // Empty add-info leaves every story view as it was.
        if (!TextUtils.isEmpty(message.getAddInfo())) {
            try {
                JSONObject jsonObject = new JSONObject(message.getAddInfo());
                String storyId = jsonObject.getString("story_id");
                String storyUserName = jsonObject.getString("story_user_name");
                String storyImageUrl = jsonObject.getString("story_image");
                String storyExpiredDate = jsonObject.getString("story_expired_date");

                // Without an imageLoader the image visibility is left alone and no image is loaded
                // further down.
                if (imageLoader != null) {
                    if (!TextUtils.isEmpty(storyImageUrl)) {
                        storyImage.setVisibility(View.VISIBLE);
                    } else {
                        storyImage.setVisibility(View.GONE);
                    }
                }

                // A null parse result skips the expiry test, so availability then depends only on
                // storyIds.
                Date date = com.ui.chat.utils.ChatContants.parseDate(storyExpiredDate);
                if (date != null && com.ui.chat.utils.ChatContants.isExpired(date)) {
                    unavailableText.setVisibility(View.VISIBLE);
                    // The drawable is cleared before the placeholder background is set, so an
                    // image from an earlier bind does not show over it.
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

                // The name is set last, so a failure earlier in the block leaves the previous name
                // in place.
                userName.setText(storyUserName);
            } catch (Exception ex){
                Logger.logException(ex);
            }
        }
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }
}
