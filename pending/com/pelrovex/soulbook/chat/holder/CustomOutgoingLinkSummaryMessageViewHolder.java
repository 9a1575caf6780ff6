/*
 * Renders an outgoing message with a link preview card. bind shows the message text, highlighted
 * during a search, then reads title, text, domain, url and imageUrls from addInfo JSON. It shows
 * one of three cards: video when ChatFileUtils.isVideoUrl accepts the url, group when the url
 * contains "/gc/", and article otherwise. Card taps follow one rule: with no message selected and
 * selectedCount at zero, "/gc/" urls go to onGroupLinkClick and others to onLinkClick; otherwise
 * the tap is reported as a message click. The text view gets a custom movement method that times
 * presses to tell taps from long presses and routes link taps the same way.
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

/**
 * Outgoing message view holder showing a link summary (article, video or group link).
 */
public class CustomOutgoingLinkSummaryMessageViewHolder extends BaseOutcomingMessageViewHolder {

    /**
     * Every click and long-click callback in this class passes this whole row to the listener
     * rather than the tapped child view.
     */
    protected View itemView;
    protected TextView title, messageText;
    protected TextView videoTitle;
    protected TextView videoDomainName;
    protected TextView domainName;
    protected TextView groupTitle;
    protected ImageView photo;
    protected CardView articleView;
    protected ThumbNailView thumbNail;
    protected CardView videoView;
    protected CardView groupView;
    protected ImageView groupPhoto;
    /**
     * Time in ms of the last ACTION_DOWN on messageText, where 0 means no press is pending. The
     * touch handler and the delayed long-press task both read it.
     */
    long lastTouchTime = 0;

    public CustomOutgoingLinkSummaryMessageViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        title = itemView.findViewById(R.id.article_title);
        videoTitle = itemView.findViewById(R.id.article_video_title);
        videoDomainName = itemView.findViewById(R.id.article_video_domain_name);
        domainName = itemView.findViewById(R.id.article_domain_name);
        photo = itemView.findViewById(R.id.article_photo);
        messageText = itemView.findViewById(R.id.messageText);
        articleView = itemView.findViewById(R.id.article_view);
        thumbNail = itemView.findViewById(R.id.thumbNailView);

        videoView = itemView.findViewById(R.id.article_video_view);
        groupView = itemView.findViewById(R.id.article_group_view);
        groupPhoto = itemView.findViewById(R.id.article_group_photo);
        groupTitle = itemView.findViewById(R.id.group_title);
    }

    private void openArticleLink(MessageModel message, String url1, View view) {
        // When a message is selected or selectedCount is above zero, the tap is passed on as a
        // message click instead of opening the link.
        if (!message.isSelected() && MessagesListAdapter.selectedCount <= 0) {
            if(url1.contains("/gc/")) {
                MessageHolders.messageListener.onGroupLinkClick(url1);
            } else {
                MessageHolders.messageListener.onLinkClick(url1);
            }
        } else {
            MessageHolders.messageListener.onMessageClick(itemView, message);
        }
    }

    private void openVideoLink(MessageModel message, String url1, View view) {
        // Uses the same routing as openArticleLink and is attached to the video card.
        if (!message.isSelected() && MessagesListAdapter.selectedCount <= 0) {
            if(url1.contains("/gc/")) {
                MessageHolders.messageListener.onGroupLinkClick(url1);
            } else {
                MessageHolders.messageListener.onLinkClick(url1);
            }
        } else {
            MessageHolders.messageListener.onMessageClick(itemView, message);
        }
    }

    private void openGroupLink(MessageModel message, String url1, View view) {
        // Uses the same routing as openArticleLink and is attached to the group card.
        if (!message.isSelected() && MessagesListAdapter.selectedCount <= 0) {
            if(url1.contains("/gc/")) {
                MessageHolders.messageListener.onGroupLinkClick(url1);
            } else {
                MessageHolders.messageListener.onLinkClick(url1);
            }
        } else {
            MessageHolders.messageListener.onMessageClick(itemView, message);
        }
    }

    @Override
    public void applyStyle(MessagesListStyle sts) {
        super.applyStyle(sts);
        if (messageText != null) {
            messageText.setAutoLinkMask(sts.getTextAutoLinkMask());
            messageText.setLinkTextColor(sts.getTextLinkColor());
            // Links are coloured but not clickable by the TextView itself. Taps on them are
            // handled by the movement method set in bind.
            messageText.setLinksClickable(false);
        }
    }

    @Override
    public void bind(MessageModel message) {
        super.bind(message);

        // When the message text is empty, nothing here runs: no listeners, card visibility or
        // movement method are set.
        if (message != null && !TextUtils.isEmpty(message.getMsg())) {
            String msg = message.getMsg();
            if (!TextUtils.isEmpty(msg)) {
                msg = msg + " ";
                if (!TextUtils.isEmpty(MessageHolders.getSearchText())) {
                    CustomIncomingTextMessageViewHolder.highlightSearchText(MessageHolders.getSearchText(), msg, messageText);
                } else {
                    messageText.setText(TextFormatter.format(msg));
                }
            }
            // Each card reports long presses through its own handler, defined below.
            articleView.setOnLongClickListener(view -> handleLongClick(message, view));

            videoView.setOnLongClickListener(view -> onVideoLongClick(message, view));

            groupView.setOnLongClickListener(view -> onGroupLongClick(message, view));

            if (!TextUtils.isEmpty(message.getAddInfo())) {
                try {
                    JSONObject jsonObject = new JSONObject(message.getAddInfo());

                    String title1 = "";
                    if (jsonObject.has("title")) {
                        title1 = jsonObject.getString("title");
                    }
                    String text = "";
                    if (jsonObject.has("text")) {
                        text = jsonObject.getString("text");
                    }
                    String domain = "";
                    if (jsonObject.has("domain")) {
                        domain = jsonObject.getString("domain");
                    }
                    String url = "";
                    if (jsonObject.has("url")) {
                        url = jsonObject.getString("url");
                        // This copy is effectively final, so the lambdas can capture it. Card
                        // click listeners are attached only when addInfo has a url.
                        String finalUrl = url;
                        articleView.setOnClickListener(view -> openArticleLink(message, finalUrl, view));
                        videoView.setOnClickListener(view -> openVideoLink(message, finalUrl, view));
                        groupView.setOnClickListener(view -> openGroupLink(message, finalUrl, view));
                    }
                    // Builds the caption: a non-blank title gets an HTML <BR> before the text, so
                    // "News" and "Body" give "News<BR>Body". A blank title adds nothing before the
                    // text.
                    if (!(title1 == null) && !TextUtils.isEmpty(text)) {
                        if (!TextUtils.isEmpty(title1.trim())) {
                            title1 += "<BR>";
                        }
                        title1 += text;
                    }

                    JSONArray imageUrls = null;
                    if (jsonObject.has("imageUrls")) {
                        imageUrls = jsonObject.getJSONArray("imageUrls");
                    }

                    // The video check comes first, so a video url that also contains "/gc/" shows
                    // the video card.
                    if (ChatFileUtils.isVideoUrl(url)) {
                        videoView.setVisibility(View.VISIBLE);
                        articleView.setVisibility(View.GONE);
                        groupView.setVisibility(View.GONE);
                        // Only the first image url is used, and that entry must be a string or the
                        // cast throws.
                        if (imageUrls != null && imageUrls.length() > 0 && !TextUtils.isEmpty((String) imageUrls.get(0))) {
                            thumbNail.setThumbNail((String) imageUrls.get(0));
                        }
                        // The caption is processed by MessageHolders.formatHtml and then rendered
                        // with Html.fromHtml.
                        videoTitle.setText(Html.fromHtml(MessageHolders.formatHtml(title1)));
                        if (domain != null) {
                            videoDomainName.setText(domain);
                        }
                    } else if(!TextUtils.isEmpty(url) && url.contains("/gc/")) {
                        videoView.setVisibility(View.GONE);
                        articleView.setVisibility(View.GONE);
                        groupView.setVisibility(View.VISIBLE);

                        // Group images load with the "outgoing" tag, and a missing image falls
                        // back to the group placeholder.
                        if (imageUrls != null && imageUrls.length() > 0 && !TextUtils.isEmpty((String) imageUrls.get(0))) {
                            imageLoader.loadGroupImage(groupPhoto, (String) imageUrls.get(0), "outgoing");
                        } else {
                            groupPhoto.setImageResource(R.drawable.ic_placeholdergroup);
                        }
                        groupTitle.setText(Html.fromHtml(MessageHolders.formatHtml(title1)));
                    } else {
                        videoView.setVisibility(View.GONE);
                        articleView.setVisibility(View.VISIBLE);
                        groupView.setVisibility(View.GONE);

                        // With no image, the article photo view is hidden rather than given a
                        // placeholder. The domain is passed to loadLinkImage along with the url.
                        if (imageUrls != null && imageUrls.length() > 0 && !TextUtils.isEmpty((String) imageUrls.get(0))) {
                            photo.setVisibility(View.VISIBLE);
                            imageLoader.loadLinkImage(photo, domain, (String) imageUrls.get(0));
                        } else {
                            photo.setVisibility(View.GONE);
                        }
                        title.setText(Html.fromHtml(MessageHolders.formatHtml(title1)));
                        if (domain != null) {
                            domainName.setText(domain);
                        }
                    }

                } catch (JSONException e) {
                    // Malformed addInfo is logged, and views set before the failure stay as they
                    // are.
                    Logger.logException(e);
                }
            }

            if (messageText != null) {
                // A new Handler and a new movement method are made on every bind. The no-argument
                // Handler uses the looper of the thread running bind.
                final Handler handler = new Handler();
                final Runnable longPressTask = new Runnable() {
                    @Override
                    public void run() {
                        // Runs 600ms after ACTION_DOWN and acts only if lastTouchTime is still set
                        // and more than 599ms have passed. A release before then has already
                        // removed this callback.
                        if (lastTouchTime > 0 && (Calendar.getInstance().getTimeInMillis() - lastTouchTime) > 599) {
                            MessageHolders.messageListener.onMessageLongClick(itemView, message);
                        }
                    }
                };
                messageText.setMovementMethod(new LinkMovementMethod() {
                    @Override
                    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                        boolean handled = false;
                        // DOWN records the time and schedules the long press, while UP and CANCEL
                        // remove the pending task.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            lastTouchTime = Calendar.getInstance().getTimeInMillis();
                            handler.postDelayed(longPressTask, 600);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            handler.removeCallbacks(longPressTask);
                            long pressDuration = Calendar.getInstance().getTimeInMillis() - lastTouchTime;
                            // Only releases under 600ms count as taps; longer presses fall through
                            // and return false. For example, down at 1000 and up at 1400 gives
                            // 400, which is a tap, and lastTouchTime resets to 0.
                            if (lastTouchTime > 0 && pressDuration < 600) {
                                lastTouchTime = 0;
                                if (!message.isSelected() && MessagesListAdapter.selectedCount <= 0) {
                                    // When link clicks are disabled, a tap does nothing and false
                                    // is returned.
                                    if (!MessagesListAdapter.linkClicksDisabled) {
                                        String link = TextViewClickMovement.getClickedLink(widget, buffer, event);
                                        // Web urls containing "/gc/" go to onGroupLinkClick, and
                                        // other web urls without "/p/" go to onLinkClick; both
                                        // return false. "/p/" links and non-urls fall through to
                                        // the default LinkMovementMethod handling and are also
                                        // passed to itemView.
                                        if (Patterns.WEB_URL.matcher(link).matches()) {
                                            if(link.contains("/gc/")) {
                                                MessageHolders.messageListener.onGroupLinkClick(link);
                                                return false;
                                            } else if(!link.contains("/p/")) {
                                                MessageHolders.messageListener.onLinkClick(link);
                                                return false;
                                            }
                                        }
                                        handled = super.onTouchEvent(widget, buffer, event);
                                        itemView.onTouchEvent(event);
                                    }
                                } else {
                                    // While messages are selected, a tap on the text acts as a
                                    // message click.
                                    MessageHolders.messageListener.onMessageClick(itemView, message);
                                }
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(longPressTask);
                        }
                        return handled;
                    }
                });
            }
        }
    }

    /**
     * Each of the three long-click handlers reports the whole row to onMessageLongClick. Each
     * returns true, which consumes the long click so no click follows.
     */
    private boolean handleLongClick(MessageModel message, View view) {
        MessageHolders.messageListener.onMessageLongClick(itemView, message);
        return true;
    }

    private boolean onVideoLongClick(MessageModel message, View view) {
        MessageHolders.messageListener.onMessageLongClick(itemView, message);
        return true;
    }

    private boolean onGroupLongClick(MessageModel message, View view) {
        MessageHolders.messageListener.onMessageLongClick(itemView, message);
        return true;
    }
}
