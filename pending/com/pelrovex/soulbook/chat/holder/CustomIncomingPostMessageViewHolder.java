/*
 * Renders an incoming message that shares a social post. bind works only when the share layout and
 * an image loader exist and the model is flagged as a post. It loads a media preview from the
 * message text for image or video types and sets the sender's name and avatar. It then parses post
 * JSON from getPostText to fill the text, date, owner, tag line and caption, and to choose between
 * the article layout, the media image layout and a colored text-only block. Later steps overwrite
 * visibilities and texts set by earlier ones, so the order of the blocks decides what shows. Any
 * exception while handling the JSON is logged and leaves the views partly filled.
 */
package com.pelrovex.soulbook.chat.holder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.ExpandablePostMessage;

import in.dorvavio.mobile.R;

import org.json.JSONObject;

public class CustomIncomingPostMessageViewHolder extends  BaseIncomingMessageViewHolder {
    protected LinearLayout sharePostLayout;
    protected ExpandablePostMessage postMessageView;
    protected ImageView postImage;
    protected TextView postHourView;
    protected RelativeLayout backgroundColorLayout;
    protected RelativeLayout postImageLayout;
    protected TextView postTextView;
    protected TextView postCaptionView;
    protected LinearLayout articleLayout;
    protected TextView articleTitleView;
    protected TextView articleDescriptionView;
    protected TextView articleLinkView;
    protected ImageView articleImage;
    protected TextView postUserName;
    protected RelativeLayout sharePostView;
    protected ImageView postUserImage;
    protected View postSeparator;
    protected ImageView carouselImageView;
    protected ImageView playImageView;
    protected TextView taggedPostTextView;

    /**
     * Looks up every child view once. bind calls methods on most of them without null checks.
     */
    public CustomIncomingPostMessageViewHolder(View itemView) {
        super(itemView);
        sharePostLayout = itemView.findViewById(R.id.sharePostLay);
        postMessageView = itemView.findViewById(R.id.postMessage);
        postImage = itemView.findViewById(R.id.postImage);
        articleImage = itemView.findViewById(R.id.articleImage);
        postHourView = itemView.findViewById(R.id.postHour);
        postImageLayout = itemView.findViewById(R.id.postImageLay);
        backgroundColorLayout = itemView.findViewById(R.id.backGroundColor);
        postTextView = itemView.findViewById(R.id.postText);
        postCaptionView = itemView.findViewById(R.id.postCaption);
        articleLayout = itemView.findViewById(R.id.articalLay);
        articleTitleView = itemView.findViewById(R.id.articalTitle);
        articleDescriptionView = itemView.findViewById(R.id.articalDescription);
        articleLinkView = itemView.findViewById(R.id.articalLink);
        postUserName = itemView.findViewById(R.id.postUserName);
        sharePostView = itemView.findViewById(R.id.sharePost);
        postUserImage = itemView.findViewById(R.id.postUserImage);
        postSeparator = itemView.findViewById(R.id.postSeparator);
        carouselImageView = itemView.findViewById(R.id.carouselImage);
        playImageView = itemView.findViewById(R.id.playImage);
        taggedPostTextView = itemView.findViewById(R.id.taggedPostText);
    }

    @Override
    public void bind(MessageModel messageModel) {
        super.bind(messageModel);
        // messageModel itself is not null-checked here; only the share layout and the image loader
        // are.
        if (sharePostLayout != null && imageLoader != null && messageModel.getPost()) {
            playImageView.setVisibility(View.GONE);
            // The message text holds the media url. An empty url, including a null message,
            // selects the text-only layout further down.
            String postUrl = "";
            if (messageModel.getMsg() != null) {
                postUrl = messageModel.getMsg();
            } else {
                postUrl = "";
            }

            // Image and video types load the same preview into both the post image and the article
            // image. Only video adds the play overlay, and other types load nothing. getType must
            // not be null here.
            if (!postUrl.isEmpty() && messageModel.getType().equalsIgnoreCase("image")) {
                imageLoader.loadImage(postImage, postUrl);
                imageLoader.loadImage(articleImage, postUrl);
            } else if (!postUrl.isEmpty() && messageModel.getType().equalsIgnoreCase("video")) {
                imageLoader.loadImage(postImage, postUrl);
                imageLoader.loadImage(articleImage, postUrl);
                playImageView.setVisibility(View.VISIBLE);
            }
            // Sender name and avatar from the contact. A non-null but empty image gets a fixed
            // default avatar url, and any other value is passed as it is. When the JSON has
            // postText, postOwnerName and the owner image below replace both.
            if (messageModel.getContactModel().getName() != null) {
                postUserName.setText(messageModel.getContactModel().getName());

                if (messageModel.getContactModel().getImage() != null && messageModel.getContactModel().getImage().isEmpty()) {
                    imageLoader.loadAvatar(postUserImage, "https://i.stack.imgur.com/l60Hf.png", "");
                } else {
                    imageLoader.loadAvatar(postUserImage, messageModel.getContactModel().getImage(), "");
                }
            }
            try {
                if (messageModel.getPostText() != null && !messageModel.getPostText().isEmpty()) {
                    JSONObject jsonObject = new JSONObject(messageModel.getPostText());
                    // Everything below needs the "postText" key. Without it, only the preview and
                    // sender set above remain.
                    if (jsonObject.has("postText")) {

                        if (jsonObject.has("isPostHasMultipleMedia") && jsonObject.getBoolean("isPostHasMultipleMedia")) {
                            carouselImageView.setVisibility(View.VISIBLE);
                        } else {
                            carouselImageView.setVisibility(View.GONE);
                        }

                        // The tag line needs both keys and is hidden when firstTaggedUserName is
                        // empty. The name shown becomes the "you" string when firstTaggedUserId is
                        // empty or equals MessageHolders.currentUserId, ignoring case. A missing
                        // firstTaggedUserId makes getString throw, which ends bind at the catch
                        // below.
                        if (jsonObject.has("firstTaggedUserName") && jsonObject.has("taggedUserCount")) {
                            if (jsonObject.has("firstTaggedUserName") && jsonObject.getString("firstTaggedUserName").isEmpty()) {
                                taggedPostTextView.setVisibility(View.GONE);
                            } else {
                                taggedPostTextView.setVisibility(View.VISIBLE);
                                String firstTaggedUserName = jsonObject.getString("firstTaggedUserId").isEmpty()
                                        || jsonObject.getString("firstTaggedUserId").equalsIgnoreCase(MessageHolders.currentUserId) ?
                                        MessageHolders.context.getString(R.string.you) :
                                        jsonObject.getString("firstTaggedUserName");

                                // With a tag count of 0 the line reads with_message, then the name
                                // followed by tagged_with_empty. The first color is used for the
                                // connecting words and the second for the name.
                                if (!jsonObject.getString("firstTaggedUserName").isEmpty() && jsonObject.getInt("taggedUserCount") == 0) {
                                    String tagText = "<font color=" + "#474747" + ">" + MessageHolders.context.getString(R.string.with_message) + "</font>" +
                                            " " + "<font color=" + "#c95bb0" + ">" + String.format("%s %s", firstTaggedUserName,
                                            MessageHolders.context.getString(R.string.tagged_with_empty)) + "</font>";
                                    taggedPostTextView.setText(Html.fromHtml(tagText));
                                }

                                // With a positive count, for example 3, the line reads
                                // with_message, the name, and_message, then "3" followed by
                                // more_message.
                                if (!jsonObject.getString("firstTaggedUserName").isEmpty() && jsonObject.getInt("taggedUserCount") > 0) {
                                    String tagText = "<font color=" + "#474747" + ">" + MessageHolders.context.getString(R.string.with_message) + "</font>" +
                                            " " + "<font color=" + "#c95bb0" + ">" + firstTaggedUserName + "</font>" +
                                            " " + "<font color=" + "#474747" + ">" + MessageHolders.context.getString(R.string.and_message) + "</font>" +
                                            " " + "<font color=" + "#c95bb0" + ">" + String.format("%s %s", jsonObject.getInt("taggedUserCount"),
                                            MessageHolders.context.getString(R.string.more_message)) + "</font>";
                                    taggedPostTextView.setText(Html.fromHtml(tagText));
                                }
                            }
                        } else {
                            taggedPostTextView.setVisibility(View.GONE);
                        }

                        // Defaults set before the layout branches: the color block is shown, the
                        // post text is loaded and the article is hidden. The message view stays
                        // visible only when there is both text and a media url.
                        backgroundColorLayout.setVisibility(View.VISIBLE);
                        postMessageView.setText(jsonObject.getString("postText"));
                        articleLayout.setVisibility(View.GONE);

                        postMessageView.setVisibility(!jsonObject.getString("postText").isEmpty() && !postUrl.isEmpty() ?
                                View.VISIBLE : View.GONE);

                        // postedDate is required. It is parsed and then formatted for display with
                        // the app context.
                        String dateText = ChatContants.formatDate(ChatContants.parseDate(jsonObject.
                                        getString("postedDate")),
                                MessageHolders.context);
                        postHourView.setText(dateText);
                        postUserName.setText(jsonObject.getString("postOwnerName"));

                        // The caption and its separator are shown together, and only for a
                        // non-empty caption.
                        String postCaptionText = "";
                        if (messageModel.getCaption() != null) {
                            postCaptionText = messageModel.getCaption();
                        } else {
                            postCaptionText = "";
                        }

                        postCaptionView.setText(postCaptionText);
                        postCaptionView.setVisibility(
                                postCaptionText.isEmpty() ? View.GONE : View.VISIBLE);
                        postSeparator.setVisibility(postCaptionText.isEmpty() ? View.GONE : View.VISIBLE);


                        // A missing or empty owner image passes the literal "no_user_image" to the
                        // avatar loader.
                        if (jsonObject.has("postOwnerImage") && !jsonObject.getString("postOwnerImage").isEmpty()) {
                            imageLoader.loadAvatar(postUserImage, jsonObject.getString("postOwnerImage"), "");
                        } else {
                            imageLoader.loadAvatar(postUserImage, "no_user_image", "");
                        }

                        // A non-empty articleDomain switches to the article layout and hides the
                        // image and color layouts. postMessageView is reused to show the
                        // description from the "articleDescribtion" key as HTML. The title and the
                        // description are each hidden when empty.
                        if (jsonObject.has("articleDomain") && !jsonObject.getString("articleDomain").isEmpty()) {
                            articleLayout.setVisibility(View.VISIBLE);
                            postImageLayout.setVisibility(View.GONE);
                            backgroundColorLayout.setVisibility(View.GONE);
                            articleTitleView.setText(Html.fromHtml(jsonObject.getString("articleTitle")));

                            String description = jsonObject.getString("articleDescribtion");
                            postMessageView.setText(Html.fromHtml(description));
                            articleLinkView.setText(jsonObject.getString("articleDomain"));
                            articleTitleView.setVisibility(TextUtils.isEmpty(jsonObject.getString("articleTitle"))
                                    ? View.GONE : View.VISIBLE);
                            postMessageView.setVisibility(TextUtils.isEmpty(jsonObject.getString("articleDescribtion"))
                                    ? View.GONE : View.VISIBLE);
                        } else {
                            articleLayout.setVisibility(View.GONE);
                            postImageLayout.setVisibility(View.GONE);
                        }


                        // With a media url, the plain text view is hidden. The article layout or
                        // the image layout is shown according to articleDomain, which again
                        // overrides the defaults above.
                        if (!postUrl.isEmpty()) {
                            postTextView.setVisibility(View.GONE);
                            if (jsonObject.has("articleDomain") && !jsonObject.getString("articleDomain").isEmpty()) {
                                articleLayout.setVisibility(View.VISIBLE);
                                postImageLayout.setVisibility(View.GONE);
                            } else {
                                postImageLayout.setVisibility(View.VISIBLE);
                                articleLayout.setVisibility(View.GONE);
                            }

                        } else {
                            // Text-only post: the post text is shown and the media image layout is
                            // hidden.
                            postTextView.setVisibility(View.VISIBLE);
                            postTextView.setText(jsonObject.getString("postText"));
                            postImageLayout.setVisibility(View.GONE);
                            // An empty postColor is checked first so getInt is not called on "". A
                            // color of 0 or white means the text is shown plainly, with no
                            // background block.
                            if (jsonObject.getString("postColor").isEmpty() || jsonObject.getInt("postColor") == 0
                                    || jsonObject.getInt("postColor") == Color.WHITE) {
                                backgroundColorLayout.setBackground(null);
                                backgroundColorLayout.setVisibility(View.GONE);
                                postMessageView.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = backgroundColorLayout.getLayoutParams();
                                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                postMessageView.setText(jsonObject.getString("postText"));
                            } else {
                                backgroundColorLayout.setVisibility(View.VISIBLE);
                                postMessageView.setVisibility(View.GONE);
                                // The int color is turned into a hex string and parsed back to an
                                // int before it is applied.
                                String color = MessageHolders.toColorHex(jsonObject.getInt("postColor"));
                                ChatContants.setBackgroundColor(backgroundColorLayout, Color.parseColor(color));
                                ViewGroup.LayoutParams params = backgroundColorLayout.getLayoutParams();
                                float d = MessageHolders.context.getResources().
                                        getDisplayMetrics().density;
                                // Converts 130 dp to pixels, rounding to nearest. At density 2.0
                                // this gives 130 * 2 + 0.5 = 260.5, cast to 260 px. The post text
                                // is then centred in that block.
                                int margin = (int) (130 * d + 0.5f);
                                params.height = margin;
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) postTextView.getLayoutParams();
                                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                postTextView.setLayoutParams(textParams);
                            }
                        }

                    }
                }
            } catch (Exception e) {
                // The catch covers any exception, so a failure partway through leaves earlier
                // views set and later ones unchanged.
                Logger.logException(e);
            }
        }
    }

    /**
     * Only delegates. Being final, it cannot be overridden by subclasses.
     */
    @Override
    public final void applyStyle(MessagesListStyle messagesListStyle) {
        super.applyStyle(messagesListStyle);
    }
}
