/*
 * Renders an incoming shared-link message: optional caption text above one of three cards chosen
 * from the JSON extra info. A URL recognised as video gets the video card, a URL containing "/gc/"
 * gets the group card and invite button, and any other URL gets the article card. Taps on the
 * cards open the group link or plain link, unless selection mode is active, in which case they
 * report a message click; long taps report a long click. The caption gets a link movement method
 * that times touches with a Handler to tell a roughly 600 ms long press from a tap and routes
 * tapped URLs. Each bind also logs an analytics event.
 */
package com.pelrovex.soulbook.chat.holder;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pritelor.android.app.utils.AnalyticsProvider;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.pelrovex.soulbook.util.SoulImageView;
import com.pelrovex.soulbook.util.Utils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.TextFormatter;
import com.ui.chat.utils.TextViewClickMovement;
import com.ui.chat.utils.ThumbNailView;

import in.dorvavio.mobile.R;

import java.util.Calendar;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class CustomIncomingExternalShareArticleMessageViewHolder extends BaseIncomingMessageViewHolder {
    protected TextView captionText;
    protected TextView urlText;
    protected TextView titleText;
    protected SoulImageView photoImage;
    protected CardView articleCard;
    protected CardView videoCard;
    protected TextView videoTitleText;
    protected TextView domainText;
    protected CardView groupCard;
    protected SoulImageView groupPhoto;
    protected TextView groupTitleText;
    protected LinearLayout inviteButtonLayout;
    protected ThumbNailView thumbnailView;
    /**
     * Milliseconds of the last ACTION_DOWN on the caption, shared between the touch handler and
     * the long-press runnable; 0 means a tap was already handled. It is a holder field, so it
     * survives across binds of recycled rows.
     */
    long lastTouchTime;

    public CustomIncomingExternalShareArticleMessageViewHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.articleTitle);
        urlText = (TextView) itemView.findViewById(R.id.articleUrl);
        captionText = (TextView) itemView.findViewById(R.id.articleCaption);
        photoImage = (SoulImageView) itemView.findViewById(R.id.article_photo);
        videoCard = (CardView) itemView.findViewById(R.id.article_video_view);
        articleCard = (CardView) itemView.findViewById(R.id.article_view);
        videoTitleText = (TextView) itemView.findViewById(R.id.article_video_title);
        domainText = (TextView) itemView.findViewById(R.id.article_video_domain_name);
        groupCard = (CardView) itemView.findViewById(R.id.article_group_view);
        groupPhoto = (SoulImageView) itemView.findViewById(R.id.article_group_photo);
        groupTitleText = (TextView) itemView.findViewById(R.id.group_title);
        thumbnailView = (ThumbNailView) itemView.findViewById(R.id.thumbNailView);
        inviteButtonLayout = (LinearLayout) itemView.findViewById(R.id.bottom_group_invite_button);
    }

    @Override
    public void bind(final MessageModel message) {
        super.bind(message);
        // All cards start hidden because the holder is recycled. They stay hidden when the extra
        // info has no "article_title".
        videoCard.setVisibility(View.GONE);
        groupCard.setVisibility(View.GONE);
        inviteButtonLayout.setVisibility(View.GONE);
        articleCard.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message.getMsg())) {
            // An active search query takes the highlighting path instead of the normal formatted
            // text.
            if (!TextUtils.isEmpty(MessageHolders.getSearchQuery())) {
                CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchQuery(), message.getMsg(), captionText);
            } else {
                captionText.setText(TextFormatter.format(MessageHolders.formatText(message.getMsg())));
            }
            captionText.setVisibility(View.VISIBLE);
        }
        else {
            captionText.setVisibility(View.GONE);
        }

        // Long-press listeners are attached before parsing, so they work even when the extra info
        // fails to parse.
        articleCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageHolders.messageListener.onMessageLongClicked(itemView, message);
                return true;
            }
        });
        videoCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageHolders.messageListener.onMessageLongClicked(itemView, message);
                return true;
            }
        });

        groupCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MessageHolders.messageListener.onMessageLongClicked(itemView, message);
                return true;
            }
        });

        try {
            // When a title is present, "article_url" is required and getString throws if it is
            // absent; the catch below then hides every card. Domain and image are optional and
            // stay null when missing.
            JSONObject json = new JSONObject(message.getAddInfo());
            if (json.has("article_title")) {
                String title = json.getString("article_title");
                String articleUrl = json.getString("article_url");
                String domain = null;
                if (json.has("article_domain")) {
                    domain = json.getString("article_domain");
                }
                String photo = null;
                if (json.has("article_image")) {
                    photo = json.getString("article_image");
                }
                // The video test runs first, so a video URL that also contains "/gc/" still shows
                // as a video card.
                if (ChatFileUtils.isVideoUrl(articleUrl)) {
                    videoCard.setVisibility(View.VISIBLE);
                    articleCard.setVisibility(View.GONE);
                    groupCard.setVisibility(View.GONE);
                    inviteButtonLayout.setVisibility(View.GONE);
                    if (photo != null) {
                        thumbnailView.setThumbNail(photo);
                    }
                    videoTitleText.setText(Html.fromHtml(MessageHolders.formatText(title)));
                    if (domain != null) {
                        domainText.setText(domain);
                    }
                }
                else if (articleUrl.contains("/gc/")) {
                    videoCard.setVisibility(View.GONE);
                    articleCard.setVisibility(View.GONE);
                    groupCard.setVisibility(View.VISIBLE);
                    inviteButtonLayout.setVisibility(View.VISIBLE);
                    if (photo != null) {
                        imageLoader.loadImage(groupPhoto, photo, "outgoing");
                    } else {
                        groupPhoto.setImageResource(R.drawable.ic_placeholdergroup);
                    }
                    groupTitleText.setText(Html.fromHtml(MessageHolders.formatText(title)));
                } else {
                    videoCard.setVisibility(View.GONE);
                    articleCard.setVisibility(View.VISIBLE);
                    groupCard.setVisibility(View.GONE);
                    inviteButtonLayout.setVisibility(View.GONE);
                    titleText.setText(MessageHolders.formatText(title));
                    // The article card shows the domain when one is given and falls back to the
                    // full URL.
                    urlText.setText(domain != null ? domain : articleUrl);
                    // Title and URL rows hide themselves when empty, so an article with only a URL
                    // shows just the URL row.
                    urlText.setVisibility(!TextUtils.isEmpty(articleUrl) ? View.VISIBLE : View.GONE);
                    titleText.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
                    if (photo != null) {
                        photoImage.setVisibility(View.VISIBLE);
                        imageLoader.loadArticleImage(photoImage, domain, photo);
                    } else {
                        photoImage.setVisibility(View.GONE);
                    }
                }
                if (articleUrl != null) {

                    // In each card handler, a selected message or any selection in the list turns
                    // a tap into a message click (selection toggle). Each handler checks "/gc/"
                    // again, so the target depends on the URL, not on which card received the tap.
                    articleCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (message.isSelected() || MessagesListAdapter.selectedCount > 0) {
                                MessageHolders.messageListener.onMessageClicked(itemView, message);
                            } else {
                                if (articleUrl.contains("/gc/")) {
                                    MessageHolders.messageListener.onGroupLinkClicked(articleUrl);
                                } else {
                                    MessageHolders.messageListener.onLinkClicked(articleUrl);
                                }

                            }
                        }
                    });
                    videoCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (message.isSelected() || MessagesListAdapter.selectedCount > 0) {
                                MessageHolders.messageListener.onMessageClicked(itemView, message);
                            } else {
                                if (articleUrl.contains("/gc/")) {
                                    MessageHolders.messageListener.onGroupLinkClicked(articleUrl);
                                } else {
                                    MessageHolders.messageListener.onLinkClicked(articleUrl);
                                }
                            }
                        }
                    });

                    groupCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (message.isSelected() || MessagesListAdapter.selectedCount > 0) {
                                MessageHolders.messageListener.onMessageClicked(itemView, message);
                            } else {
                                if (articleUrl.contains("/gc/")) {
                                    MessageHolders.messageListener.onGroupLinkClicked(articleUrl);
                                } else {
                                    MessageHolders.messageListener.onLinkClicked(articleUrl);
                                }
                            }
                        }
                    });

                    inviteButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (message.isSelected() || MessagesListAdapter.selectedCount > 0) {
                                MessageHolders.messageListener.onMessageClicked(itemView, message);
                            } else {
                                if (articleUrl.contains("/gc/")) {
                                    MessageHolders.messageListener.onGroupLinkClicked(articleUrl);
                                } else {
                                    MessageHolders.messageListener.onLinkClicked(articleUrl);
                                }
                            }
                        }
                    });

                }
            }

        } catch (Exception e) {
            // On any parse failure every card is hidden and only the caption, if any, remains.
            videoCard.setVisibility(View.GONE);
            articleCard.setVisibility(View.GONE);
            groupCard.setVisibility(View.GONE);
            inviteButtonLayout.setVisibility(View.GONE);
            Logger.logException(e);
        }
        try {
            Bundle data = new Bundle();
            data.putString("sender_id", Utils.formatUserId(message.getContactModel().getId()));
            // Unlike the document holder, the receiver id here comes from
            // MessageHolders.currentUserId.
            data.putString("receiver_id", Utils.formatUserId(MessageHolders.currentUserId));
            data.putString("message_type", message.getType());
            data.putString("message_id", message.getMsgId());
            data.putString("message_time_stamp", messageTimeView.getText().toString());
            AnalyticsProvider.getInstance().logEvent("message_incoming_bundle",data);
        } catch (Exception e) {
            Logger.logException(e);
        }
        if (captionText != null) {
            // The Handler is tied to the looper of the thread running bind, so the long-press
            // runnable runs on that same thread.
            final Handler handler = new Handler();
            final Runnable longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs 600 ms after ACTION_DOWN and reports a long click only if the press is
                    // still recorded and more than 599 ms have passed. For example, a down at 1000
                    // and a run at 1600 gives 600, which counts as a long press.
                    if (lastTouchTime > 0) {
                        long clickEndTime = Calendar.getInstance().getTimeInMillis();
                        if ((clickEndTime - lastTouchTime) > 599) {
                            MessageHolders.messageListener.onMessageLongClicked(itemView, message);
                        }
                    }
                }
            };
            captionText.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    boolean result = false;
                    // Down records the time and schedules the long-press check; move events fall
                    // through and return false.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lastTouchTime = Calendar.getInstance().getTimeInMillis();
                        handler.postDelayed(longPressRunnable, 600L);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Releasing cancels any pending long press. Only a release under 600 ms
                        // counts as a tap, for example down at 1000 and up at 1450 gives 450. The
                        // stored time is then cleared so the same press is not handled twice.
                        handler.removeCallbacks(longPressRunnable);
                        long clickEndTime = Calendar.getInstance().getTimeInMillis();
                        if (lastTouchTime > 0) {
                            if ((clickEndTime - lastTouchTime) < 600L) {
                                lastTouchTime = 0;
                                // In selection mode a tap selects the message instead of opening
                                // any link.
                                if (message.isSelected() || MessagesListAdapter.selectedCount > 0) {
                                    MessageHolders.messageListener.onMessageClicked(itemView, message);
                                } else if (!MessagesListAdapter.linkClickDisabled) {
                                    // The URL under the touch point must match the web URL
                                    // pattern. Group links go to the group handler, and other
                                    // links go to the link handler unless they contain "/p/". Both
                                    // routes return false at once.
                                    String url = TextViewClickMovement.getClickedUrl(widget, buffer, event);
                                    Matcher matcher = Patterns.WEB_URL.matcher(url);
                                    if (matcher.matches()) {
                                        if (url.contains("/gc/")) {
                                            MessageHolders.messageListener.onGroupLinkClicked(url);
                                            return false;
                                        }
                                        // post links fall through to the default handling
                                        if (!url.contains("/p/")) {
                                            MessageHolders.messageListener.onLinkClicked(url);
                                            return false;
                                        }
                                    }
                                    // Post links and text that is not a URL get the default span
                                    // handling, and the event is also passed to the row view so
                                    // its own touch handling sees the tap.
                                    result = super.onTouchEvent(widget, buffer, event);
                                    itemView.onTouchEvent(event);
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture drops the pending long press but keeps the recorded
                        // down time.
                        handler.removeCallbacks(longPressRunnable);
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Declared final, so subclasses cannot change the styling, which only delegates to the base
     * class.
     */
    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
    }


}
