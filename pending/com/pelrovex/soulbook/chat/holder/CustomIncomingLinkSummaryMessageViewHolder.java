/*
 * Renders an incoming chat message that carries a link preview: the message text plus one of three
 * cards (article, video or group invite), chosen from the JSON in the message's add-info. bind
 * first hides the group, invite and article cards and fills the text, highlighting any active
 * search term. It then reads title, text, domain, imageUrls and url from the JSON and picks a
 * card: video when the url is a video url, group when it contains "/gc/", article otherwise. Taps
 * on the cards and on links in the text go to the shared MessageHolders.messageActionListener, and
 * become message clicks while this message is selected or any selection is active. The text view
 * gets a touch handler that times each press, sharing touchDownTime with a delayed runnable, so
 * that holding for 600 ms raises a long click.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.TextFormatter;
import com.ui.chat.utils.TextViewClickMovement;
import com.ui.chat.utils.ThumbNailView;

import in.dorvavio.mobile.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomIncomingLinkSummaryMessageViewHolder
        extends BaseIncomingMessageViewHolder {
    protected TextView titleView;
    protected TextView videoTitleView;
    protected TextView domainNameView;
    protected TextView videoDomainNameView;
    protected CardView articleCard;
    protected CardView videoCard;
    protected ImageView photoView;
    protected TextView messageTextView;
    protected ThumbNailView thumbNailView;
    protected CardView groupCard;
    protected ImageView groupPhotoView;
    protected TextView groupTitleView;
    protected LinearLayout inviteButtonLayout;
    /**
     * Time in milliseconds of the last ACTION_DOWN on the message text. The touch handler and the
     * long-press runnable both read it, and a short tap resets it to 0 once it has been handled.
     */
    long touchDownTime = 0;
    /**
     * The whole item view, passed to every listener callback so they act on the message row rather
     * than on the card that was touched.
     */
    protected View rootView;

    /**
     * Looks up every child view once. bind later calls methods on the cards and the invite layout
     * without null checks, so the item layout must contain those ids.
     */
    public CustomIncomingLinkSummaryMessageViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        titleView = itemView.findViewById(R.id.article_title);
        videoTitleView = itemView.findViewById(R.id.article_video_title);
        domainNameView = itemView.findViewById(R.id.article_domain_name);
        videoDomainNameView = itemView.findViewById(R.id.article_video_domain_name);
        photoView = itemView.findViewById(R.id.article_photo);
        messageTextView = itemView.findViewById(R.id.messageText);
        articleCard = itemView.findViewById(R.id.article_view);
        videoCard = itemView.findViewById(R.id.article_video_view);
        thumbNailView = itemView.findViewById(R.id.thumbNailView);
        groupCard = itemView.findViewById(R.id.article_group_view);
        groupPhotoView = itemView.findViewById(R.id.article_group_photo);
        groupTitleView = itemView.findViewById(R.id.group_title);
        inviteButtonLayout = itemView.findViewById(R.id.bottom_group_invite_button);
    }

    @Override
    public void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
        if (messageTextView != null) {
            messageTextView.setAutoLinkMask(style.getTextAutoLinkMask());
            messageTextView.setLinkTextColor(style.getLinkTextColor());
            // Auto-link still marks URLs in the text, but the default link clicks are turned off.
            // Clicks are handled by the movement method that bind installs.
            messageTextView.setLinksClickable(false);
        }
    }

    @Override
    public void bind(MessageModel messageModel) {
        super.bind(messageModel);
        // Hidden first because the holder is recycled; a branch below shows whichever card it
        // needs.
        groupCard.setVisibility(View.GONE);
        inviteButtonLayout.setVisibility(View.GONE);
        articleCard.setVisibility(View.GONE);

        // The check comes after the resets, so a null model leaves those cards hidden.
        if (messageModel == null)
            return;

        if (!TextUtils.isEmpty(messageModel.getMsg())) {
            String message = messageModel.getMsg() + " ";
            // While a search term is active, its matches are highlighted by the text holder's
            // helper, which replaces the plain TextFormatter output.
            if (!TextUtils.isEmpty(MessageHolders.getSearchText())) {
                CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchText(), message,
                        messageTextView);
            } else {
                messageTextView.setText(TextFormatter.format(message));
            }
        }

        // Long clicks on any card are reported as a long click on the whole row.
        articleCard.setOnLongClickListener(view -> onArticleLongClick(messageModel, view));
        videoCard.setOnLongClickListener(view -> onVideoLongClick(messageModel, view));
        groupCard.setOnLongClickListener(view -> onGroupLongClick(messageModel, view));

        if (!TextUtils.isEmpty(messageModel.getAddInfo())) {
            try {
                // Each key is optional: a missing title, text or domain becomes "", a missing
                // imageUrls becomes null and a missing url leaves url null. A malformed string
                // throws JSONException, which is caught at the end.
                JSONObject jsonObject = new JSONObject(messageModel.getAddInfo());
                String title = (jsonObject.has("title") ? jsonObject.getString("title") : "");
                String text = (jsonObject.has("text") ? jsonObject.getString("text") : "");
                String domain = (jsonObject.has("domain") ? jsonObject.getString("domain") : "");
                JSONArray imageJsonArray = (jsonObject.has("imageUrls") ?
                        jsonObject.getJSONArray("imageUrls") : null);
                String url = null;
                // A separate local assigned once, so the anonymous listeners below can capture it.
                String linkUrl;
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                    linkUrl = url;
                    // All four listeners route taps the same way. With no selection, a "/gc/" url
                    // goes to onGroupInviteClick and any other url to onLinkClick. While this
                    // message is selected or selectedCount is above zero, the tap becomes
                    // onMessageClick on the row.
                    articleCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!messageModel.isSelected() && MessagesListAdapter.selectedCount <= 0) {
                                if (linkUrl.contains("/gc/")) {
                                    MessageHolders.messageActionListener.onGroupInviteClick(linkUrl);
                                } else {
                                    MessageHolders.messageActionListener.onLinkClick(linkUrl);
                                }
                            } else {
                                MessageHolders.messageActionListener.onMessageClick(rootView, messageModel);
                            }
                        }
                    });
                    videoCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!messageModel.isSelected() && MessagesListAdapter.selectedCount <= 0) {
                                if (linkUrl.contains("/gc/")) {
                                    MessageHolders.messageActionListener.onGroupInviteClick(linkUrl);
                                } else {
                                    MessageHolders.messageActionListener.onLinkClick(linkUrl);
                                }
                            } else {
                                MessageHolders.messageActionListener.onMessageClick(rootView, messageModel);
                            }
                        }
                    });
                    groupCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!messageModel.isSelected() && MessagesListAdapter.selectedCount <= 0) {
                                if (linkUrl.contains("/gc/")) {
                                    MessageHolders.messageActionListener.onGroupInviteClick(linkUrl);
                                } else {
                                    MessageHolders.messageActionListener.onLinkClick(linkUrl);
                                }
                            } else {
                                MessageHolders.messageActionListener.onMessageClick(rootView, messageModel);
                            }
                        }
                    });
                    // The invite button uses the same routing, so tapping it opens the same group
                    // url as the group card.
                    inviteButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!messageModel.isSelected() && MessagesListAdapter.selectedCount <= 0) {
                                if (linkUrl.contains("/gc/")) {
                                    MessageHolders.messageActionListener.onGroupInviteClick(linkUrl);
                                } else {
                                    MessageHolders.messageActionListener.onLinkClick(linkUrl);
                                }
                            } else {
                                MessageHolders.messageActionListener.onMessageClick(rootView, messageModel);
                            }
                        }
                    });
                }

                // Joins title and text with an HTML break. Title "News" and text "Story" give
                // "News<BR>Story", shown on two lines. A blank title such as "  " gives "  Story"
                // with no break.
                if (title != null && !TextUtils.isEmpty(text)) {
                    if (!TextUtils.isEmpty(title.trim())) {
                        title = title + "<BR>";
                    }
                    title = title + text;
                }

                // The video check runs first, so a video url containing "/gc/" still gets the
                // video card. url is still null here when the JSON has no url key.
                if (ChatFileUtils.isVideoUrl(url)) {
                    videoCard.setVisibility(View.VISIBLE);
                    articleCard.setVisibility(View.GONE);
                    groupCard.setVisibility(View.GONE);
                    inviteButtonLayout.setVisibility(View.GONE);
                    // Only the first entry of imageUrls is used, and only when it is a non-empty
                    // string.
                    if (imageJsonArray != null && imageJsonArray.length() > 0 &&
                            !TextUtils.isEmpty((String) imageJsonArray.get(0))) {
                        thumbNailView.setThumNailBackground(MessageHolders.context.getResources().
                                getColor(R.color.white));
                        thumbNailView.setThumbNail((String) imageJsonArray.get(0));
                    }
                    // The title goes through formatText and is then parsed as HTML, so the "<BR>"
                    // added above becomes a line break.
                    videoTitleView.setText(Html.fromHtml(MessageHolders.formatText(title)));
                    if (domain != null) {
                        videoDomainNameView.setText(Html.fromHtml(MessageHolders.formatText(domain)));
                    }
                } else if (url != null && !TextUtils.isEmpty(url) && url.contains("/gc/")) {
                    videoCard.setVisibility(View.GONE);
                    articleCard.setVisibility(View.GONE);
                    groupCard.setVisibility(View.VISIBLE);
                    inviteButtonLayout.setVisibility(View.VISIBLE);
                    if (imageJsonArray != null && imageJsonArray.length() > 0 &&
                            !TextUtils.isEmpty((String) imageJsonArray.get(0))) {
                        // The group avatar is loaded from the first image with the "outgoing" tag.
                        // With no image, the placeholder group drawable is set, so a recycled
                        // holder does not keep an older photo.
                        imageLoader.loadAvatar(groupPhotoView, (String) imageJsonArray
                                .get(0), "outgoing");
                    } else {
                        groupPhotoView.setImageResource(R.drawable.ic_placeholdergroup);
                    }
                    groupTitleView.setText(Html.fromHtml(MessageHolders.formatText(title)));
                } else {
                    // Article card: unlike the video branch, the domain is parsed as HTML without
                    // going through formatText.
                    titleView.setText(Html.fromHtml(MessageHolders.formatText(title)));
                    if (domain != null) {
                        domainNameView.setText(Html.fromHtml(domain));
                    }
                    videoCard.setVisibility(View.GONE);
                    articleCard.setVisibility(View.VISIBLE);
                    groupCard.setVisibility(View.GONE);
                    inviteButtonLayout.setVisibility(View.GONE);
                    // The photo is shown only when a first image url exists. Otherwise it is
                    // hidden, so the article card has no empty image area.
                    if (imageJsonArray != null && imageJsonArray.length() > 0 &&
                            !TextUtils.isEmpty((String) imageJsonArray.get(0))) {
                        photoView.setVisibility(View.VISIBLE);
                        imageLoader.loadLinkPreview(photoView, domain,
                                (String) imageJsonArray.get(0));
                    } else {
                        photoView.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                // On a parse error, the cards keep the visibility they had when the exception was
                // thrown.
                Logger.logException(e);
            }
        }
        if (messageTextView != null) {
            // The Handler uses the looper of the thread running bind. Each bind creates a new
            // handler and runnable, which the touch handler below captures.
            Handler handler = new Handler();
            // Treats a touch held for about 600 ms as a long click on the message
            Runnable touchRunnable = new Runnable() {
                @Override
                public void run() {
                    // A short tap resets touchDownTime to 0, so this check stops a late run from
                    // firing. The runnable is posted 600 ms after the press, so the elapsed time
                    // is normally at least 600 and passes the > 599 test.
                    if (touchDownTime > 0) {
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        if (currentTime - touchDownTime > 599) {
                            MessageHolders.messageActionListener.onMessageLongClick(rootView, messageModel);
                        }
                    }
                }
            };
            messageTextView.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    boolean result = false;
                    // A press records its time and schedules the long-press check 600 ms later.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchDownTime = Calendar.getInstance().getTimeInMillis();
                        handler.postDelayed(touchRunnable, 600);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Releasing the touch cancels the pending long-press check.
                        handler.removeCallbacks(touchRunnable);

                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // Only a release within 600 ms counts as a tap. For example, down at 1000
                        // and up at 1450 gives 450, which is a tap. A longer hold skips the tap
                        // handling and returns false, because the runnable has already raised the
                        // long click.
                        if (touchDownTime > 0 && currentTime - touchDownTime < 600) {
                            touchDownTime = 0;

                            // While anything is selected, a tap anywhere on the text is a message
                            // click, not a link click.
                            if (messageModel.isSelected() || MessagesListAdapter.selectedCount > 0) {
                                MessageHolders.messageActionListener.onMessageClick(rootView, messageModel);
                            } else if (!MessagesListAdapter.linkClicksDisabled) {
                                String url = TextViewClickMovement.getClickedUrl(widget, buffer, event);

                                // Only text matching a web URL is routed. "/gc/" urls open the
                                // group invite and other urls go to onLinkClick; both return at
                                // once. A "/p/" url falls through to the default handling below.
                                if (Patterns.WEB_URL.matcher(url).matches()) {
                                    if (url.contains("/gc/")) {
                                        MessageHolders.messageActionListener.onGroupInviteClick(url);
                                        return false;
                                    } else if (url.contains("/p/")) {
                                        //do nothing
                                    } else {
                                        MessageHolders.messageActionListener.onLinkClick(url);
                                        return false;
                                    }
                                }
                                // Non-matching text and "/p/" urls get LinkMovementMethod's
                                // default handling. The event is then passed to the row view as
                                // well.
                                result = super.onTouchEvent(widget, buffer, event);

                                rootView.onTouchEvent(event);
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL){
                        // A cancelled gesture drops the pending long-press check, so no long click
                        // fires.
                        handler.removeCallbacks(touchRunnable);
                    }
                    return result;
                }
            });
        }
    }
    /**
     * The three long-click handlers ignore the card view and report the row. Returning true
     * consumes the event.
     */
    private boolean onArticleLongClick(MessageModel message, View v) {
        MessageHolders.messageActionListener.onMessageLongClick(rootView, message);
        return true;
    }

    private boolean onVideoLongClick(MessageModel message, View v) {
        MessageHolders.messageActionListener.onMessageLongClick(rootView, message);
        return true;
    }

    private boolean onGroupLongClick(MessageModel message, View v) {
        MessageHolders.messageActionListener.onMessageLongClick(rootView, message);
        return true;
    }
}
