/*
 * Renders an outgoing shared-post message: media thumbnail, owner name and avatar, posted time,
 * caption, a tagged-users line, and one of three bodies (article preview, image, or text-only
 * card). Binding needs postImage, an imageLoader and getPost() to be true. The message text
 * carries the media URL. A non-empty getPostText is parsed as a JSON post description, and a parse
 * failure or any missing required key is logged, abandoning the bind partway. When getPostText is
 * null or empty, a plain fallback uses contact details. The body is chosen as follows: an article
 * domain selects the article layout, non-empty media selects the image layout, and otherwise
 * postColor picks a default text view or a colored 130dp card.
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

public class CustomOutcomingPostMessageViewHolder
        extends BaseOutcomingMessageViewHolder {
    protected RelativeLayout postContainer;
    protected ExpandablePostMessage postMessage;
    protected ImageView postImage;
    protected ImageView articleImage;
    protected ImageView postUserImage;
    protected TextView postUserName;
    protected RelativeLayout sharePost;
    protected TextView postHour;
    protected TextView postText;
    protected TextView postCaption;
    protected LinearLayout articleLayout;
    protected TextView articleTitle;
    protected TextView articleDescription;
    protected TextView articleLink;
    protected View postSeparator;

    protected ImageView carouselImage;
    protected ImageView playImage;
    protected RelativeLayout postImageLayout;

    protected TextView taggedPostText;

    public CustomOutcomingPostMessageViewHolder(View itemView) {
        super(itemView);
        postMessage = itemView.findViewById(R.id.postMessage);
        postImage = itemView.findViewById(R.id.postImage);
        articleImage = itemView.findViewById(R.id.articleImage);
        postUserImage = itemView.findViewById(R.id.postUserImage);
        postUserName = itemView.findViewById(R.id.postUserName);
        sharePost = itemView.findViewById(R.id.sharePost);
        postHour = itemView.findViewById(R.id.postHour);
        postText = itemView.findViewById(R.id.postText);
        // postContainer is not looked up by id; it is postText's parent, and it stays null when
        // that parent is not a RelativeLayout.
        if (postText != null && postText.getParent() instanceof RelativeLayout) {
            postContainer = (RelativeLayout) postText.getParent();
        }
        postCaption = itemView.findViewById(R.id.postCaption);
        articleLayout = itemView.findViewById(R.id.articalLay);
        articleTitle = itemView.findViewById(R.id.articalTitle);
        articleDescription = itemView.findViewById(R.id.articalDescription);
        articleLink = itemView.findViewById(R.id.articalLink);
        postSeparator = itemView.findViewById(R.id.postSeparator);
        carouselImage = itemView.findViewById(R.id.carouselImage);
        playImage = itemView.findViewById(R.id.playImage);
        postImageLayout = itemView.findViewById(R.id.postImageLay);

        taggedPostText = itemView.findViewById(R.id.taggedPostText);
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);
        if (postImage != null && imageLoader != null && message.getPost()) {
            playImage.setVisibility(View.GONE);
            // A null message text counts as empty, and empty means no media. That later selects
            // the text-only body.
            String postImageString = (message.getMsg() != null) ? message.getMsg() : "";
            // The same URL goes into both postImage and articleImage, so either body can show it.
            // Only "video" adds the play badge, and other types load nothing.
            if (!postImageString.isEmpty() && message.getType().equalsIgnoreCase("image")) {
                imageLoader.loadImage(postImage, postImageString);
                imageLoader.loadImage(articleImage, postImageString);
            } else if (!postImageString.isEmpty() && message.getType().equalsIgnoreCase("video") ) {
                imageLoader.loadImage(postImage, postImageString);
                imageLoader.loadImage(articleImage, postImageString);
                playImage.setVisibility(View.VISIBLE);
            }

            // Contact name and avatar are set first; the JSON branch may overwrite them with
            // postOwnerName and postOwnerImage.
            if (message.getContactModel() != null && message.getContactModel().getName() != null) {
                postUserName.setText(message.getContactModel().getName());
                // A non-null but empty contact image gets a fixed placeholder image; any other
                // value, null included, is passed to the loader as is.
                if (message.getContactModel().getImage() != null && message.getContactModel().getImage().isEmpty()) {
                    imageLoader.loadProfileImage(postUserImage, "https://i.stack.imgur.com/l60Hf.png", "");
                } else
                    imageLoader.loadProfileImage(postUserImage, message.getContactModel().getImage(), "");
            }
            try {
                if (message.getPostText() != null && !message.getPostText().isEmpty()) {
                    JSONObject jsonObject = new JSONObject(message.getPostText());
                    // JSON without a "postText" key updates nothing else in the body.
                    if (jsonObject.has("postText")) {

                        if (jsonObject.has("isPostHasMultipleMedia") && jsonObject.getBoolean("isPostHasMultipleMedia")) {
                            carouselImage.setVisibility(View.VISIBLE);
                        } else {
                            carouselImage.setVisibility(View.GONE);
                        }

                        // The tagged line needs both keys; an empty first tagged name hides it.
                        if (jsonObject.has("firstTaggedUserName") && jsonObject.has("taggedUserCount")) {
                            if (jsonObject.has("firstTaggedUserName") && jsonObject.getString("firstTaggedUserName").isEmpty()) {
                                taggedPostText.setVisibility(View.GONE);
                            } else {
                                taggedPostText.setVisibility(View.VISIBLE);
                                String firstTaggedUserName = "";
                                // "firstTaggedUserId" is required here. When it is empty or equals
                                // MessageHolders.currentUserId, the localized "you" string
                                // replaces the name.
                                if (!jsonObject.getString("firstTaggedUserId").isEmpty() &&
                                        !jsonObject.getString("firstTaggedUserId").equalsIgnoreCase(MessageHolders.currentUserId)) {
                                    firstTaggedUserName = jsonObject.getString("firstTaggedUserName");
                                } else {
                                    firstTaggedUserName = MessageHolders.context.getString(R.string.you);
                                }

                                // A count of 0 builds "with_message" in grey, followed by the name
                                // and "tagged_with_empty" in pink. A negative count sets no text,
                                // leaving whatever an earlier bind put there.
                                if (!jsonObject.getString("firstTaggedUserName").isEmpty() && jsonObject.getInt("taggedUserCount") == 0) {
                                    String captionText = "<font color=#474747>" + MessageHolders.context.getString(R.string.with_message) + "</font>" +
                                            " <font color=#c95bb0>" + String.format("%s %s", firstTaggedUserName, MessageHolders.context.getString(R.string.tagged_with_empty)) + "</font>";
                                    taggedPostText.setText(Html.fromHtml(captionText));
                                }

                                // For a count such as 3, the pink segments are the name and "3 "
                                // followed by "more_message", joined by a grey "and_message".
                                if (!jsonObject.getString("firstTaggedUserName").isEmpty() && jsonObject.getInt("taggedUserCount") > 0) {
                                    String captionText = "<font color=#474747>" + MessageHolders.context.getString(R.string.with_message) + "</font>" +
                                            " <font color=#c95bb0>" + firstTaggedUserName + "</font> " +
                                            "<font color=#474747>" + MessageHolders.context.getString(R.string.and_message) + "</font> <font color=#c95bb0>" +
                                            String.format("%s %s", jsonObject.getInt("taggedUserCount"), MessageHolders.context.getString(R.string.more_message)) + "</font>";
                                    taggedPostText.setText(Html.fromHtml(captionText));
                                }
                            }
                        } else {
                            taggedPostText.setVisibility(View.GONE);
                        }

                        // Defaults before the article check: plain post body shown, article
                        // hidden.
                        articleLayout.setVisibility(View.GONE);
                        postContainer.setVisibility(View.VISIBLE);
                        postMessage.setText(jsonObject.getString("postText"));
                        // The text view stays visible only when both the post text and the media
                        // are non-empty; text-only posts are handled further down.
                        postMessage.setVisibility((jsonObject.getString("postText").isEmpty() || postImageString.isEmpty()) ? View.GONE : View.VISIBLE);

                        // "postedDate" is required; it is parsed and then formatted relative to
                        // the context for the hour label.
                        String postDate = com.ui.chat.utils.ChatContants.formatPostDate(
                                ChatContants.parseDate(jsonObject.getString("postedDate")),
                                MessageHolders.context);
                        postHour.setText(postDate);
                        postUserName.setText(jsonObject.getString("postOwnerName"));
                        // Caption and separator share one visibility, so the separator only
                        // appears when there is a caption.
                        String postCaptionString = (message.getCaption() != null) ? message.getCaption() : "";
                        postCaption.setText(postCaptionString);
                        postCaption.setVisibility(postCaptionString.isEmpty() ? View.GONE : View.VISIBLE);
                        postSeparator.setVisibility(postCaptionString.isEmpty() ? View.GONE : View.VISIBLE);

                        // An empty or absent owner image sends the "no_user_image" marker to the
                        // loader rather than the contact avatar set earlier.
                        if (jsonObject.has("postOwnerImage") && !jsonObject.getString("postOwnerImage").isEmpty()) {
                            imageLoader.loadProfileImage(postUserImage, jsonObject.getString("postOwnerImage"), "");
                        } else {
                            imageLoader.loadProfileImage(postUserImage, "no_user_image", "");
                        }

                        // An article domain requires both "articleTitle" and "articleDescribtion"
                        // (key spelled as used). The description is shown in postMessage, and the
                        // title or description view is hidden when its text is empty.
                        if (jsonObject.has("articleDomain") && !jsonObject.getString("articleDomain").isEmpty()) {
                            articleLayout.setVisibility(View.VISIBLE);
                            postImageLayout.setVisibility(View.GONE);
                            articleImage.setVisibility(View.VISIBLE);
                            postContainer.setVisibility(View.GONE);
                            articleTitle.setText(Html.fromHtml(jsonObject.getString("articleTitle")));
                            postMessage.setText(Html.fromHtml(jsonObject.getString("articleDescribtion")));
                            articleLink.setText(jsonObject.getString("articleDomain"));
                            articleTitle.setVisibility(TextUtils.isEmpty(jsonObject.getString("articleTitle")) ? View.GONE : View.VISIBLE);
                            postMessage.setVisibility(TextUtils.isEmpty(jsonObject.getString("articleDescribtion")) ? View.GONE : View.VISIBLE);
                        } else {
                            postImageLayout.setVisibility(View.VISIBLE);
                            articleLayout.setVisibility(View.GONE);
                        }

                        // With media present, the article-versus-image choice is repeated, so it
                        // holds regardless of the branch above; without media the text-only body
                        // is used.
                        if (!postImageString.isEmpty()) {
                            postText.setVisibility(View.GONE);
                            if (jsonObject.has("articleDomain") && !jsonObject.getString("articleDomain").isEmpty()) {
                                articleLayout.setVisibility(View.VISIBLE);
                                postImageLayout.setVisibility(View.GONE);
                            } else {
                                postImageLayout.setVisibility(View.VISIBLE);
                                articleLayout.setVisibility(View.GONE);
                            }
                        } else {
                            postText.setVisibility(View.VISIBLE);
                            postText.setText(jsonObject.getString("postText"));
                            postImageLayout.setVisibility(View.GONE);
                            // The empty-string test runs first, so getInt is not reached for an
                            // empty value. A postColor of 0 or -1 also selects the default plain
                            // text, and a non-numeric value throws and is logged.
                            if (jsonObject.getString("postColor").isEmpty() || jsonObject.getInt("postColor") == 0 || jsonObject.getInt("postColor") == -1) {
                                // default
                                postContainer.setBackground(null);
                                postContainer.setVisibility(View.GONE);
                                postMessage.setVisibility(View.VISIBLE);
                                postImageLayout.setVisibility(View.GONE);

                                // The container keeps wrap-content height in the default case;
                                // these values are written into its existing params object.
                                ViewGroup.LayoutParams textViewParam = postContainer.getLayoutParams();
                                textViewParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                textViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

                                postMessage.setText(jsonObject.getString("postText"));
                            } else {
                                postContainer.setVisibility(View.VISIBLE);
                                postMessage.setVisibility(View.GONE);
                                // MessageHolders.getColorHex maps the stored int to a color string
                                // for Color.parseColor, which throws on an unparsable string; that
                                // error is caught and logged.
                                com.ui.chat.utils.ChatContants.applyBackgroundColor(postContainer,
                                        Color.parseColor(MessageHolders.getColorHex(jsonObject.getInt("postColor"))));

                                ViewGroup.LayoutParams textViewParam = postContainer.getLayoutParams();
                                // 130dp is converted to pixels, with 0.5 added before truncation
                                // so the result rounds to nearest. For example, density 2.0 gives
                                // 260.5, which becomes 260, and density 2.625 gives 341.75, which
                                // becomes 341.
                                textViewParam.height = (int) ((130 * MessageHolders.context.getResources().getDisplayMetrics().density) + 0.5F);
                                textViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;

                                RelativeLayout.LayoutParams text_view_param = (RelativeLayout.LayoutParams) postText.getLayoutParams();
                                // The text is centred inside the colored card; this rule is added
                                // here and not removed anywhere in this class.
                                text_view_param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                postText.setLayoutParams(text_view_param);
                            }
                        }
                    }
                } else {
                    // Reached only when the post text is null or empty. The time label then shows
                    // getPostCreator, and the avatar falls back to the contact model.
                    postMessage.setText(message.getPostText());
                    postMessage.setVisibility(message.getPostText().isEmpty() ? View.GONE : View.VISIBLE);
                    postHour.setText(message.getPostCreator());
                    if (message.getContactModel() != null && message.getContactModel().getName() != null) {
                        postUserName.setText(message.getContactModel().getName());
                        if (message.getContactModel().getImage() != null && message.getContactModel().getImage().isEmpty()) {
                            // Unlike the fixed placeholder used above, an empty contact image here
                            // passes the "no_user_image" marker.
                            imageLoader.loadProfileImage(postUserImage, "no_user_image", "");
                        } else
                            imageLoader.loadProfileImage(postUserImage, message.getContactModel().getImage(), "");
                    }
                }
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
