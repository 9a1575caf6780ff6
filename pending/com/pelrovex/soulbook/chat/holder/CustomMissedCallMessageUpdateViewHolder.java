/*
 * Shows a missed voice call notice. bind writes the localized missed-voice-call text followed by
 * the message time, underlines it, shows the voice layout and hides the video one, then centres
 * the item horizontally through its left margin. The item's context must be an Activity, because
 * the screen width is read through its window manager.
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

public class CustomMissedCallMessageUpdateViewHolder extends BaseOutcomingMessageViewHolder {
  protected ViewGroup bubbleView2;
  protected TextView missedCallText;
  protected RelativeLayout missedVideoCallLayout, missedVoiceCallLayout;


  public CustomMissedCallMessageUpdateViewHolder(View itemView) {
    super(itemView);

    bubbleView2 = itemView.findViewById(R.id.bubble);
    missedCallText = (TextView) itemView.findViewById(R.id.missedCallText);
    missedVideoCallLayout = (RelativeLayout) itemView.findViewById(R.id.rlMissedVideoCall);
    missedVoiceCallLayout = (RelativeLayout) itemView.findViewById(R.id.rlMissedVoiceCall);
  }

  @Override
  public void bind(MessageModel message) {
    super.bind(message);

    if (bubbleView2 != null) {
      // Mirrors the holder's selection state on the bubble so a selected row is drawn selected.
      bubbleView2.setSelected(isSelected());
    }

    if (missedCallText != null) {
      // The 12-hour pattern with an AM/PM marker uses the default locale, so a timestamp at 14:05
      // reads "02:05 PM".
      SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
      String time = dateFormat.format(new Date(message.getTimestamp()));
      String missedCallMessage = String.format("%s %s", MessageHolders.context.getString(R.string.missed_voice_call_txt), time);
      missedCallText.setText(missedCallMessage);
      missedCallText.setPaintFlags(missedCallText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
      missedVoiceCallLayout.setVisibility(View.VISIBLE);
      missedVideoCallLayout.setVisibility(View.GONE);

    }


    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) itemView.getContext()).getWindowManager()
            .getDefaultDisplay()
            .getMetrics(metrics);
    int screenWidth = metrics.widthPixels;

    // measure(0, 0) passes unspecified specs, so the measured width is the item's natural width
    // rather than one bounded by the list.
    itemView.measure(0, 0);
    int itemWidth = itemView.getMeasuredWidth();

    // Half the free space goes on the left: a 1080px screen and a 600px item give a 240px margin,
    // and an item wider than the screen gives a negative margin.
    int desiredMarginLeft = (screenWidth - itemWidth) / 2;

    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
    layoutParams.leftMargin = desiredMarginLeft;
  }

  @Override
  public final void applyStyle(MessagesListStyle style) {
    super.applyStyle(style);
  }
}
