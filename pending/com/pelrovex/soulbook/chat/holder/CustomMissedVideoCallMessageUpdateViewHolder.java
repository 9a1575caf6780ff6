/*
 * Shows a missed video call notice. bind puts the localized missed-video-call text and the message
 * time into an underlined label, reveals the video layout and hides the voice layout, then shifts
 * the item so it sits in the middle of the screen. Reading the screen width casts the item's
 * context to Activity, so the holder only works inside an Activity.
 */
package com.pelrovex.soulbook.chat.holder;

import android.app.Activity;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.ui.chat.messages.MessagesListStyle;

import in.dorvavio.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomMissedVideoCallMessageUpdateViewHolder extends BaseOutcomingMessageViewHolder {
  protected ViewGroup bubbleView3;
  protected TextView missedVideoCallText;

  protected RelativeLayout missedVideoCallLayout, missedVoiceCallLayout;



  public CustomMissedVideoCallMessageUpdateViewHolder(View itemView) {
    super(itemView);

    bubbleView3 = itemView.findViewById(R.id.bubble);
    missedVideoCallText = (TextView) itemView.findViewById(R.id.missedVideoCallText);
    missedVideoCallLayout = (RelativeLayout) itemView.findViewById(R.id.rlMissedVideoCall);
    missedVoiceCallLayout = (RelativeLayout) itemView.findViewById(R.id.rlMissedVoiceCall);
  }

  @Override
  public void bind(MessageModel message) {
    super.bind(message);

    if (bubbleView3 != null) {
      // The bubble's selected state follows isSelected so selection highlighting survives
      // rebinding.
      bubbleView3.setSelected(isSelected());
    }

    if (missedVideoCallText != null) {
      // "hh:mm a" gives a 12-hour time with AM/PM in the default locale; a call at 09:30 shows as
      // "09:30 AM".
      SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
      String time = dateFormat.format(new Date(message.getTimestamp()));
      String missedCallMessage = String.format("%s %s", MessageHolders.context.getString(R.string.missed_video_call_txt), time);
      missedVideoCallText.setText(missedCallMessage);
      missedVideoCallText.setPaintFlags(missedVideoCallText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      missedVideoCallLayout.setVisibility(View.VISIBLE);
      missedVoiceCallLayout.setVisibility(View.GONE);

    }


    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) itemView.getContext()).getWindowManager()
            .getDefaultDisplay()
            .getMetrics(metrics);
    int screenWidth = metrics.widthPixels;

    // Both measure specs are unspecified, so getMeasuredWidth returns the width the item wants
    // rather than the list's width.
    itemView.measure(0, 0);
    int itemWidth = itemView.getMeasuredWidth();

    // The left margin is half of the unused screen width, so a 720px screen and a 400px item give
    // 160px.
    int desiredMarginLeft = (screenWidth - itemWidth) / 2;

    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    layoutParams.leftMargin = desiredMarginLeft;


  }

  @Override
  public final void applyStyle(MessagesListStyle style) {
    super.applyStyle(style);
  }
}
