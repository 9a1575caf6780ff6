/*
 * Renders an outgoing clip message. bind fills an optional caption, padded when the message
 * replies to another, then reads the clip details from the message's addInfo JSON to set the
 * author, description, posted time, language, avatar, play or pause button and progress. All of
 * the clip rendering sits inside the captionText null check, so a layout without that view shows
 * none of it. Tapping play only shows an error toast. applyStyle sets the auto-link mask and
 * outgoing link colour on the caption.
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
import com.ui.chat.utils.EmojiDetector;
import com.ui.chat.utils.TextFormatter;

import in.dorvavio.mobile.R;

public class CustomOutGoingClipsMessageViewHolder extends BaseOutcomingMessageViewHolder {

  protected TextView captionText, nameText, titleText, durationText, languageText;
  private ImageView playButton, pauseButton;
  private SeekBar audioProgress;
  protected TextView dateText;
  private ImageView profileImage;
  private CircularProgressIndicator progressIndicator;
  private ImageView uploadImage;

  public CustomOutGoingClipsMessageViewHolder(View itemView) {
    super(itemView);

    profileImage = (ImageView) itemView.findViewById(R.id.ivProfile);
    captionText = (TextView) itemView.findViewById(R.id.selraRioCaption);
    progressIndicator = (CircularProgressIndicator) itemView.findViewById(R.id.progressIndicator);
    nameText = (TextView) itemView.findViewById(R.id.tvName);
    titleText = (TextView) itemView.findViewById(R.id.tvTitle);
    durationText = (TextView) itemView.findViewById(R.id.tvDuration);
    playButton = (ImageView) itemView.findViewById(R.id.ivPlay);
    pauseButton = (ImageView) itemView.findViewById(R.id.ivPause);
    audioProgress = (SeekBar) itemView.findViewById(R.id.progressAudioClip);
    dateText = (TextView) itemView.findViewById(R.id.textSelraRioDateOfPost);
    languageText = (TextView) itemView.findViewById(R.id.textSelraRioLanguage);
    uploadImage=itemView.findViewById(R.id.uploadImage);
  }

  @Override
  public final void applyStyle(MessagesListStyle style) {
    super.applyStyle(style);

    if (captionText != null) {
      captionText.setAutoLinkMask(style.getTextAutoLinkMask());
      captionText.setLinkTextColor(style.getOutgoingTextLinkColor());
      configureLinksBehavior(captionText);
    }
  }

  @Override
  public void bind(MessageModel message) {
    super.bind(message);
    // The upload icon is hidden first so a recycled view does not keep it; it is shown again below
    // only in the uploading state.
    uploadImage.setVisibility(View.GONE);

    if (captionText != null) {
      // The caption stays hidden unless the message has text, and that text gets a trailing space
      // before sizing and padding.
      captionText.setVisibility(View.GONE);

      String messageTxt = message.getMsg();
      if(!TextUtils.isEmpty(messageTxt)) {
        captionText.setVisibility(View.VISIBLE);

        messageTxt = messageTxt + " ";

        // Emoji-only captions get 25sp and all others 16sp.
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Boolean.TRUE.equals(EmojiDetector.isOnlyEmoji(message.getMsg())) ? 25 : 16);

        if(!TextUtils.isEmpty(message.getReplyToHint())){
          ReplyHintData replyHintData=null;

          String replyHint=message.getReplyToHint();

          // Version 0 reply hints are converted from the older layout before Gson parses them.
          if(message.getMsgVer()==0){
            replyHint=new ChatWrapUtils().convertLegacyReplyHint(message, message.getReplyToHint());
          }

          replyHintData = new Gson().fromJson(replyHint, ReplyHintData.class);

          if ((replyHintData != null) && (!TextUtils.isEmpty(replyHintData.getName()))) {
            try {
              String grpName = replyHintData.getGrpName();
              // With a group name the caption is padded by 10 plus the author and group name
              // lengths, otherwise by 30 plus the author length, so a 4-character author without a
              // group gives 34. An exception in this block falls back to the 30-based padding.
              if(!TextUtils.isEmpty(grpName)) {
                captionText.setText(TextFormatter.format(com.ui.chat.utils.ChatContants.addPadding(messageTxt, (10 + (replyHintData.getName().length() + grpName.length())))));
              }else {
                captionText.setText(TextFormatter.format(com.ui.chat.utils.ChatContants.addPadding(messageTxt, (30 + (replyHintData.getName().length())))));
              }
            } catch (Exception e){
              Logger.logException(e);
              captionText.setText(TextFormatter.format(com.ui.chat.utils.ChatContants.addPadding(messageTxt,(30 + (replyHintData.getName().length())))));
            }
          }
        }else {
          captionText.setText(TextFormatter.format(messageTxt));
        }
      }
      if(message.getState().equalsIgnoreCase("uploading")) {
          uploadImage.setVisibility(View.VISIBLE);
      }


      if (!TextUtils.isEmpty(message.getAddInfo())) {
        // The clip details are read from the addInfo JSON; when addInfo is empty none of the clip
        // views below are updated.
        SelraRioMessage audioMsg = new Gson().fromJson(message.getAddInfo(), SelraRioMessage.class);
        nameText.setText(audioMsg.getInfluencerName());
        titleText.setText(audioMsg.getDescription());
        dateText.setText(TimeUtils.formatPostedTime(audioMsg.getPostedTime(), MessageHolders.context));

        // Shared options with the channel placeholder drawable and CenterCrop followed by
        // CircleCrop, used for both the URL and the placeholder loads.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.a)
                .k(R.drawable.ic_channel_placeholder)
                .W(R.drawable.ic_channel_placeholder).l0(new CenterCrop(),
                        new CircleCrop());

        if (!TextUtils.isEmpty(audioMsg.getInfluencerProfilePicUrl())) {
          // With a picture URL the avatar gets a circular background and 2dp padding on every
          // side, which are removed again if the load fails or throws.
          profileImage.setBackground(MessageHolders.context.getDrawable(R.drawable.circle_whitish_grey));
          float dpValue = 2.0F;
          int px = (int) Utils.convertDpToPixel(dpValue, MessageHolders.context);
          profileImage.setPadding(px, px, px, px);
          profileImage.setVisibility(View.VISIBLE);

          try {
          Glide.with(MessageHolders.context).h(requestOptions).load(audioMsg.getInfluencerProfilePicUrl())
                  .A0(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                      profileImage.setBackground(null);
                      profileImage.setPadding(0, 0, 0, 0);
                      // Returning false in both callbacks leaves Glide's normal handling of the
                      // result in place.
                      return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                      return false;
                    }
                  }).into(profileImage);
          } catch (Exception e) {
            Log.e("Image Loading", e.getMessage());
            profileImage.setBackground(null);
            profileImage.setPadding(0, 0, 0, 0);
          }
        }
        else {
          // Without a URL the avatar shows the placeholder drawable with no background or padding.
          profileImage.setBackground(null);
          profileImage.setPadding(0, 0, 0, 0);

          Glide.with(MessageHolders.context).h(requestOptions).load(R.drawable.ic_channel_placeholder).into(profileImage);
        }

          // Null Boolean flags count as false; buffering or playing shows pause, anything else
          // shows play.
          if ((message.getSelraRioBuffering() != null && message.getSelraRioBuffering()) || (message.getSelraRioPlaying()!= null && message.getSelraRioPlaying())) {
            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
          } else {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
          }


          // The duration and progress are both treated as seconds by the m:ss formatting below.
          long totalTime = audioMsg.getDuration();
          long progress = message.getSelraRioProgress();
          long leftSeconds = totalTime - progress;

          // At the start or end the bar resets and the full length is shown, so 125 seconds gives
          // " 2:05". Otherwise the bar shows the played percentage and the text shows the
          // remaining time, so 50 of 125 seconds gives 40 and "- 1:15".
          if(progress == 0 || leftSeconds == 0) {
            audioProgress.setProgress(0);
            durationText.setText(String.format("%2d:%02d", totalTime / 60, totalTime % 60));
          }
          else if (progress > 0 ) {
            int progressPercentage = (int)((progress / (float)totalTime) * 100);
            audioProgress.setProgress(progressPercentage);

            durationText.setText(String.format("-%2d:%02d", leftSeconds / 60, (leftSeconds % 60)));
          }

          // The language text is only updated when the clip lists languages.
          if (!TextUtils.isEmpty(audioMsg.getLanguages())) {
            languageText.setText(audioMsg.getLanguages());
          }

          playButton.setOnClickListener(v -> showPlayError(v));
        }
      }
    }


  /**
   * Uses the shared MessageHolders context for the toast and its string, so that context must be
   * set before play is tapped.
   */
  private static void showPlayError(View v) {
    Toast.makeText(MessageHolders.context, MessageHolders.context.getResources().getString(R.string.clips_play_error), Toast.LENGTH_SHORT).show();
  }

}
