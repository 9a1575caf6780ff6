/*
 * Binds an incoming clip message, an audio post card with optional caption text. The message text
 * becomes the caption, indented past a reply header when a reply hint carries a name. The JSON in
 * addInfo, read with Gson as a SelraRioMessage, fills the poster name, description, posted time,
 * avatar, languages and duration. The model's buffering, playing and progress fields drive the
 * play or pause icon and the progress bar. Everything in bind, including the card fields, runs
 * only when the caption view exists in the layout.
 */
package com.pelrovex.soulbook.chat.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorvavio.Utils.Logger;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.evrilor.chatsdk.messaging.database.model.SelraRioMessage;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.xmpp.messageparser.ReplyHintData;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.util.TimeUtils;
import com.pelrovex.soulbook.util.Utils;
import com.ui.chat.messages.MessagesListStyle;
import com.ui.chat.utils.ChatContants;
import com.ui.chat.utils.EmojiDetector;
import com.ui.chat.utils.TextFormatter;

import in.dorvavio.mobile.R;

public class CustomIncomingClipsMessageViewHolder extends BaseIncomingMessageViewHolder {

    private ImageView avatar;
    protected TextView nameView;
    protected TextView titleView;
    protected TextView languageView;
    protected TextView durationView;
    protected TextView selraRioCaption;
    private ImageView playButton, pauseButton;
    private SeekBar progressBar;
    private CircularProgressIndicator progressIndicator;
    protected TextView dateOfPostView;


    public CustomIncomingClipsMessageViewHolder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.ivProfile);
        progressIndicator = itemView.findViewById(R.id.progressIndicator);
        selraRioCaption = itemView.findViewById(R.id.selraRioCaption);
        nameView = itemView.findViewById(R.id.tvName);
        titleView = itemView.findViewById(R.id.tvTitle);
        durationView = itemView.findViewById(R.id.tvDuration);
        playButton = itemView.findViewById(R.id.ivPlay);
        pauseButton = itemView.findViewById(R.id.ivPause);
        progressBar = itemView.findViewById(R.id.progressAudioClip);
        dateOfPostView = itemView.findViewById(R.id.textSelraRioDateOfPost);
        languageView = itemView.findViewById(R.id.textSelraRioLanguage);
    }


    /**
     * Autolink settings come from the list style. configureLinks, from the base class, is then
     * applied to the caption view.
     */
    @Override
    public final void applyStyle(MessagesListStyle style) {
        super.applyStyle(style);
        if (selraRioCaption != null) {
            selraRioCaption.setAutoLinkMask(style.getAutoLinkMask());
            selraRioCaption.setLinkTextColor(style.getLinkTextColor());
            configureLinks(selraRioCaption);
        }
    }

    @Override
    public void bind(final MessageModel model) {
        super.bind(model);
        if (selraRioCaption != null) {
            // The caption is hidden first, so a recycled holder whose new message has empty text
            // does not keep the old caption.
            selraRioCaption.setVisibility(View.GONE);
            String caption = model.getMsg();
            if (!TextUtils.isEmpty(caption)) {
                selraRioCaption.setVisibility(View.VISIBLE);
                // The trailing space is added only to the displayed text. The emoji check below
                // still uses the unmodified message text.
                caption = caption + " ";
                if (!TextUtils.isEmpty(model.getReplyToHint())) {
                    // With message version 0, the stored hint is first unwrapped through
                    // ChatWrapUtils. Any other version treats the hint as plain JSON.
                    String replyJson =
                            (model.getMsgVer() == 0) ? (new ChatWrapUtils().unwrapReplyHint(model,
                                    model.getReplyToHint())) : model.getReplyToHint();
                    ReplyHintData replyHintData = new Gson().fromJson(replyJson,
                            ReplyHintData.class);
                    // When the reply hint has no name, the caption is shown without an indent.
                    if (replyHintData != null && !TextUtils.isEmpty(replyHintData.getName())) {
                        // Indent the caption by the length of the reply header
                        try {
                            if (!TextUtils.isEmpty(replyHintData.getGrpName())) {
                                // The indent is the sum of both name lengths plus 10. For example,
                                // name "Ana" (3) and group "Team" (4) give 17, while with no group
                                // "Ana" gives 3 + 30 = 33.
                                int repeat =
                                        replyHintData.getName().length() + replyHintData.getGrpName().length() + 10;
                                selraRioCaption.setText(TextFormatter.format(ChatContants.indentText(caption, repeat)));
                            } else {
                                int repeat =
                                        replyHintData.getName().length() + 30;
                                selraRioCaption.setText(TextFormatter.format(ChatContants.indentText(caption, repeat)));
                            }
                        } catch (Exception e) {
                            // Any failure while indenting falls back to the no-group indent of the
                            // name length plus 30.
                            Logger.logException(e);
                            int repeat =
                                    replyHintData.getName().length() + 30;
                            selraRioCaption.setText(TextFormatter.format(ChatContants.indentText(caption, repeat)));
                        }

                    } else {
                        selraRioCaption.setText(TextFormatter.format(caption));
                    }
                } else {
                    selraRioCaption.setText(TextFormatter.format(caption));
                }


                // Text made only of emoji is drawn at 25sp. All other text is drawn at 16sp.
                if (EmojiDetector.isOnlyEmojis(model.getMsg())) {
                    selraRioCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                } else {
                    selraRioCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
            if (!TextUtils.isEmpty(model.getAddInfo())) {
                // This assumes addInfo holds JSON for SelraRioMessage. Only an empty addInfo skips
                // the card fields.
                SelraRioMessage selraRioMessage =
                        new Gson().fromJson(model.getAddInfo(), SelraRioMessage.class);
                nameView.setText(selraRioMessage.getInfluencerName());
                titleView.setText(selraRioMessage.getDescription());
                dateOfPostView.setText(TimeUtils.formatPostedTime(selraRioMessage.getPostedTime(), MessageHolders.context));
                RequestOptions requestOptions =
                        new RequestOptions().diskCacheStrategy(DiskCacheStrategy.a).k(R.drawable.ic_channel_placeholder).W(R.drawable.ic_channel_placeholder).l0(new CenterCrop(), new CircleCrop());
                if (!TextUtils.isEmpty(selraRioMessage.getInfluencerProfilePicUrl())) {
                    // A profile picture URL gets a whitish-grey circle background with 2dp padding
                    // behind the image.
                    avatar.setBackground(MessageHolders.context.getDrawable(R.drawable.circle_whitish_grey));
                    int padding = (int) Utils.dpToPixels(2, MessageHolders.context);
                    avatar.setPadding(padding, padding, padding, padding);
                    avatar.setVisibility(View.VISIBLE);
                    try {
                        Glide.with(MessageHolders.context).h(requestOptions).load(selraRioMessage.getInfluencerProfilePicUrl()).A0(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                // On a failed load the ring background and padding are removed.
                                // Returning false from both callbacks leaves the target update to
                                // Glide under the RequestListener contract.
                                avatar.setBackground(null);
                                avatar.setPadding(0, 0, 0, 0);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(avatar);

                    } catch (Exception e) {
                        // If starting the load throws, the avatar loses the ring the same way as
                        // on a failed load.
                        Log.e("Image Loading", e.getMessage());
                        avatar.setBackground(null);
                        avatar.setPadding(0, 0, 0, 0);
                    }
                } else {
                    // Without a URL the avatar shows the bundled placeholder drawable with no
                    // ring.
                    avatar.setBackground(null);
                    avatar.setPadding(0, 0, 0, 0);
                    Glide.with(MessageHolders.context).h(requestOptions).load(R.drawable.ic_channel_placeholder).into(avatar);
                }
                // Both flags are nullable Booleans and null counts as false. Buffering or playing
                // shows pause; otherwise play shows.
                if ((model.getSelraRioBuffering() != null && model.getSelraRioBuffering()) || (model.getSelraRioPlaying() != null && model.getSelraRioPlaying())) {
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
                long totalDuration = selraRioMessage.getDuration();
                long currentPosition = model.getSelraRioProgress();
                long remainingTime = totalDuration - currentPosition;
                // At position 0 or at the exact end, the bar resets and the total is shown, e.g.
                // 125 s gives " 2:05", since %2d pads minutes with a space.
                if (currentPosition == 0 || remainingTime == 0) {
                    progressBar.setProgress(0);
                    String formattedTotalDuration = String.format("%2d:%02d", totalDuration / 60,
                            totalDuration % 60);
                    durationView.setText(formattedTotalDuration);
                } else {
                    if (currentPosition > 0) {
                        // For example, total 125 s at position 50 gives remaining 75, progress
                        // (int)(50/125*100) = 40, and text "- 1:15". A negative position leaves
                        // the bar and text as they were.
                        int progressPercent = (int) ((float) currentPosition / totalDuration * 100);
                        progressBar.setProgress(progressPercent);
                        String formattedRemainingTime = String.format("-%2d:%02d",
                                remainingTime / 60, remainingTime % 60);
                        durationView.setText(formattedRemainingTime);
                    }
                }

                // With no languages, languageView keeps whatever text it held before.
                if (!TextUtils.isEmpty(selraRioMessage.getLanguages()))
                    languageView.setText(selraRioMessage.getLanguages());
                // Tapping play only shows the clips_play_error toast. This bind sets no click
                // listener on the pause icon.
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(MessageHolders.context, MessageHolders.context.getResources().getString(R.string.clips_play_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
