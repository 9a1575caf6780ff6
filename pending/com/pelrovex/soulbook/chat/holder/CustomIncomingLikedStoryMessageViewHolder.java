/*
 * Binds an incoming message about a liked story, reading the story's id, image and expiry from the
 * message's JSON extra info. The story image is loaded only when the story is not expired and, if
 * MessageHolders holds a list of story ids, that list contains this story. Otherwise a placeholder
 * thumbnail and a no-longer-available label are shown.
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

public class CustomIncomingLikedStoryMessageViewHolder extends BaseIncomingMessageViewHolder {

    protected TextView storyUserName;
    protected ImageView storyImage;
    protected TextView noLongerAvailable;
    protected ViewGroup replyView2;

    public CustomIncomingLikedStoryMessageViewHolder(View itemView) {
        super(itemView);
        replyView2 = itemView.findViewById(R.id.particular_reply_view);
        storyUserName = itemView.findViewById(R.id.story_user_name);
        storyImage = itemView.findViewById(R.id.storyImage);
        noLongerAvailable = itemView.findViewById(R.id.no_longer_available);


    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        // An empty or null addInfo leaves the story views exactly as they were.
        if (!TextUtils.isEmpty(message.getAddInfo())) {

            try {
                JSONObject jsonObject = new JSONObject(message.getAddInfo());

                String storyId = jsonObject.getString("story_id");
                // The user name value is discarded, but getString still makes the key required: a
                // missing key throws, and the rest of the bind is skipped.
                jsonObject.getString("story_user_name");
                String storyImageUrl = jsonObject.getString("story_image");
                String expiredDate = jsonObject.getString("story_expired_date");

                // Image visibility follows whether the URL is non-empty, but it is only decided
                // when an image loader exists.
                if (imageLoader != null) {
                    if (!TextUtils.isEmpty(storyImageUrl)) {
                        storyImage.setVisibility(View.VISIBLE);
                    } else {
                        storyImage.setVisibility(View.GONE);
                    }

                }


                Date date = ChatContants.parseDate(expiredDate);

                // A null parsed date is treated as not expired and falls through to the story-id
                // check.
                if (date != null && ChatContants.isExpired(date)) {
                    noLongerAvailable.setVisibility(View.VISIBLE);
                    // Clearing the drawable first lets the placeholder background show instead of
                    // an image loaded earlier into this view.
                    storyImage.setImageDrawable(null);
                    storyImage.setBackgroundResource(R.drawable.ic_story_thumbnail);
                } else {
                    // A null id list skips this check, so the story counts as available; an empty
                    // list marks every story unavailable.
                    if (MessageHolders.storyIds != null
                            && (MessageHolders.storyIds.size() == 0 || !MessageHolders.storyIds.contains(storyId))) {
                        noLongerAvailable.setVisibility(View.VISIBLE);
                        storyImage.setImageDrawable(null);
                        storyImage.setBackgroundResource(R.drawable.ic_story_thumbnail);
                    } else {
                        noLongerAvailable.setVisibility(View.GONE);
                        if (imageLoader != null) {
                            imageLoader.loadImage(storyImage, storyImageUrl);
                        }

                    }
                }

                // Set only after every key has been read, so a parse failure leaves the previous
                // name text in place.
                storyUserName.setText("You");
            } catch (Exception e) {
                Logger.logException(e);
            }

        }
    }

    @Override
    public void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);

    }
}
