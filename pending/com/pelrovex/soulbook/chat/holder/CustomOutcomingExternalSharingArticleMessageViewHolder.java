/*
 * Renders an outgoing chat message that shares an external link, together with an optional
 * caption. bind fills the caption and parses the message's add-info JSON to choose which of three
 * cards to show: a video card, a group card for links containing "/gc/", or an article card. Long
 * clicks on any card go to the shared message click listener. Card taps either toggle selection,
 * when selection mode is active, or open the link. The caption gets its own tap and 600 ms
 * long-press detection, built from a Handler and the touchStartTime field, which the touch
 * callback and the delayed runnable share. Search highlighting is applied to the caption last.
 */
package com.pelrovex.soulbook.chat.holder;

import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.pelrovex.soulbook.util.SoulImageView;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.TextViewClickMovement;
import com.ui.chat.utils.ThumbNailView;

import in.dorvavio.mobile.R;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * One holder serves all three link layouts; only one card is made visible per bind, chosen from
 * the parsed link.
 */
public class CustomOutcomingExternalSharingArticleMessageViewHolder extends BaseOutcomingMessageViewHolder {
    protected TextView titleView;
    protected TextView urlView;

    protected TextView captionView;
    protected SoulImageView articlePhoto;
    protected CardView videoCard;
    protected CardView articleCard;
    protected TextView videoTitleView;
    protected TextView videoDomainView;
    protected CardView groupCard;
    protected SoulImageView groupPhoto;
    protected TextView groupTitleView;
    protected ThumbNailView thumbNail;
    /**
     * Wall-clock millis of the last ACTION_DOWN on the caption. It is zeroed once a short tap is
     * handled, and the long-press runnable reads it to decide whether a press is still active.
     */
    long touchStartTime;
    /**
     * Views are looked up once here so that each later bind on a recycled holder only updates
     * them.
     */
    public CustomOutcomingExternalSharingArticleMessageViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.articleTitle);
        urlView = (TextView) itemView.findViewById(R.id.articleUrl);

        captionView = (TextView) itemView.findViewById(R.id.articleCaption);
        articlePhoto = (SoulImageView) itemView.findViewById(R.id.article_photo);
        videoCard = (CardView) itemView.findViewById(R.id.article_video_view);
        articleCard = (CardView) itemView.findViewById(R.id.article_view);
        videoTitleView = (TextView) itemView.findViewById(R.id.article_video_title);
        videoDomainView = (TextView) itemView.findViewById(R.id.article_video_domain_name);

        groupCard = (CardView) itemView.findViewById(R.id.article_group_view);
        groupPhoto = (SoulImageView) itemView.findViewById(R.id.article_group_photo);
        groupTitleView = (TextView) itemView.findViewById(R.id.group_title);
        thumbNail = (ThumbNailView) itemView.findViewById(R.id.thumbNailView);
    }

    @Override
    public void bind(final MessageModel message) {
        super.bind(message);

        // An empty or null caption hides the caption view, so no blank gap is left under the card.
        if (!TextUtils.isEmpty(message.getMsg())) {
            captionView.setText(MessageHolders.formatMessageText(message.getMsg()));
            captionView.setVisibility(View.VISIBLE);
        } else {
            captionView.setVisibility(View.GONE);
        }
        // Returning true consumes the long press, so the card's click listener is not also
        // triggered when the finger lifts.
        articleCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageHolders.messageClickListener.onMessageLongClick(itemView, message);
                return true;
            }
        });
        videoCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageHolders.messageClickListener.onMessageLongClick(itemView, message);
                return true;
            }
        });
        groupCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageHolders.messageClickListener.onMessageLongClick(itemView, message);
                return true;
            }
        });
        try {
            // If parsing, or anything in the branches below, throws, the catch logs it and the
            // rest of the card setup is skipped.
            JSONObject jsonObject = new JSONObject(message.getAddInfo());
            // Every key is optional: a missing key yields null here, whereas a bare getString
            // would throw.
            String title = jsonObject.has("article_title") ? jsonObject.getString("article_title") : null;
            final String link = jsonObject.has("article_url") ? jsonObject.getString("article_url") : null;
            String domain = jsonObject.has("article_domain") ? jsonObject.getString("article_domain") : null;
            final String imageUrl = jsonObject.has("article_image") ? jsonObject.getString("article_image") : null;
            if (ChatFileUtils.isVideoLink(link)) {
                videoCard.setVisibility(View.VISIBLE);
                articleCard.setVisibility(View.GONE);
                groupCard.setVisibility(View.GONE);
                if(imageUrl!=null) {
                    thumbNail.setThumbNail(imageUrl);
                }
                // The title passes through formatMessageText and then Html.fromHtml, so any markup
                // renders as styled text in the video title.
                videoTitleView.setText(Html.fromHtml(MessageHolders.formatMessageText(title)));
                // The domain view is only written when the JSON carries a domain.
                if (null != domain) {
                    videoDomainView.setText(domain);
                }
            } else if (link.contains("/gc/")) {
                // Group link
                videoCard.setVisibility(View.GONE);
                articleCard.setVisibility(View.GONE);
                groupCard.setVisibility(View.VISIBLE);
                // Without an image URL the group placeholder drawable is set explicitly, so the
                // previous image on the recycled view is replaced.
                if (null != imageUrl) {
                    imageLoader.loadGroupImage(groupPhoto, imageUrl, "outgoing");
                } else {
                    groupPhoto.setImageResource(R.drawable.ic_placeholdergroup);
                }
                groupTitleView.setText(Html.fromHtml(MessageHolders.formatMessageText(title)));
            } else {
                videoCard.setVisibility(View.GONE);
                articleCard.setVisibility(View.VISIBLE);
                groupCard.setVisibility(View.GONE);
                titleView.setText(MessageHolders.formatMessageText(title));
                urlView.setText(domain != null ? domain : link);
                urlView.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                if (imageUrl != null) {
                    articlePhoto.setVisibility(View.VISIBLE);
                    // The domain is passed to the loader along with the image URL.
                    imageLoader.loadArticleImage(articlePhoto, domain, imageUrl);
                } else {
                    articlePhoto.setVisibility(View.GONE);
                }
            }

            // Tap listeners are attached only when a link is present, since each one opens that
            // link.
            if (link != null) {
                articleCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection mode wins over opening: if this message is selected, or any
                        // message is, the tap only toggles selection. All three card listeners
                        // repeat the same logic.
                        if (message.isSelected() || MessagesListAdapter.selectedItemsCount > 0) {
                            MessageHolders.messageClickListener.toggleSelection(CustomOutcomingExternalSharingArticleMessageViewHolder.this.itemView, message);
                        } else {
                            // Group links go to openGroupLink and every other link to openLink,
                            // whichever card was tapped.
                            if (link.contains("/gc/")) {
                                MessageHolders.messageClickListener.openGroupLink(link);
                            } else {
                                MessageHolders.messageClickListener.openLink(link);
                            }
                        }
                    }
                });
                videoCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.isSelected() || MessagesListAdapter.selectedItemsCount > 0) {
                            MessageHolders.messageClickListener.toggleSelection(CustomOutcomingExternalSharingArticleMessageViewHolder.this.itemView, message);
                        } else {
                            if (link.contains("/gc/")) {
                                MessageHolders.messageClickListener.openGroupLink(link);
                            } else {
                                MessageHolders.messageClickListener.openLink(link);
                            }
                        }
                    }
                });
                groupCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (message.isSelected() || MessagesListAdapter.selectedItemsCount > 0) {
                            MessageHolders.messageClickListener.toggleSelection(CustomOutcomingExternalSharingArticleMessageViewHolder.this.itemView, message);
                        } else {
                            if (link.contains("/gc/")) {
                                MessageHolders.messageClickListener.openGroupLink(link);
                            } else {
                                MessageHolders.messageClickListener.openLink(link);
                            }
                        }
                    }
                });
            }
        } catch (final Exception e) {
            Logger.logException(e);
        }
        if (null != captionView) {
            // The Handler uses the Looper of the thread that runs bind, and the delayed long-press
            // runnable is posted to it.
            final Handler handler = new Handler();
            // Fires a long click if the touch is still held after 600 ms
            final Runnable longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    // A zero start time means the press already ended as a short tap, so no long
                    // click fires.
                    if (touchStartTime > 0) {
                        long touchEndTime = Calendar.getInstance().getTimeInMillis();
                        // Elapsed time since ACTION_DOWN must exceed 599 ms. For example, down at
                        // 1000 and run at 1600 gives 600, so the long click fires.
                        if ((touchEndTime - touchStartTime) > 599) {
                            MessageHolders.messageClickListener.onMessageLongClick(itemView, message);
                        }
                    }
                }
            };
            // Replaces the default link handling so that caption taps follow the selection-mode
            // and link rules below. The method returns false when it opens a URL itself.
            captionView.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    boolean onTouchEvent = false;

                    // A press starts the clock and schedules the long-press check 600 ms later.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchStartTime = Calendar.getInstance().getTimeInMillis();
                        handler.postDelayed(longPressRunnable, 600);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Lifting cancels the pending long press. Under 600 ms counts as a tap:
                        // down at 1000 and up at 1350 gives 350, a tap. An up at 1700 gives 700,
                        // so no tap runs and the runnable has already fired around 1600.
                        handler.removeCallbacks(longPressRunnable);
                        long touchEndTime = Calendar.getInstance().getTimeInMillis();
                        if (touchStartTime > 0 && (touchEndTime - touchStartTime) < 600) {
                            // Zeroing here means the runnable's guard and the next ACTION_UP treat
                            // this press as finished.
                            touchStartTime = 0;
                            if (message.isSelected() || MessagesListAdapter.selectedItemsCount > 0) {
                                MessageHolders.messageClickListener.toggleSelection(CustomOutcomingExternalSharingArticleMessageViewHolder.this.itemView, message);
                            } else if (!MessagesListAdapter.linkClicksDisabled) {
                                String url = TextViewClickMovement.getClickedUrl(widget, buffer, event);
                                // The whole string must match WEB_URL, not just contain a URL.
                                boolean chekURL = Patterns.WEB_URL.matcher(url).matches();
                                if (chekURL == true) {
                                    // "/gc/" URLs open as group links and any other matching URL
                                    // without "/p/" opens directly. "/p/" URLs and non-matching
                                    // text fall through to the default handling below.
                                    if (url.contains("/gc/")) {
                                        MessageHolders.messageClickListener.openGroupLink(url);
                                        return false;
                                    } else if (!url.contains("/p/")) {
                                        MessageHolders.messageClickListener.openLink(url);
                                        return false;
                                    }
                                }
                                onTouchEvent = super.onTouchEvent(widget, buffer, event);
                                // The event is also forwarded to the row's itemView, so the row
                                // sees the tap as well.
                                CustomOutcomingExternalSharingArticleMessageViewHolder.this.itemView.onTouchEvent(event);
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture, such as a scroll taking over, must not fire the
                        // long press later.
                        handler.removeCallbacks(longPressRunnable);
                    }
                    return onTouchEvent;
                }
            });
        }

        // Highlighting runs on the caption's current text, even when the caption was hidden above.
        if (!TextUtils.isEmpty(MessageHolders.getSearchQuery())) {
            CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchQuery(), captionView.getText().toString(), captionView);
        }
    }

    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }
}
