/*
 * Binds a missed video call row like the voice call holder but with the missed video call string:
 * selection state on the bubble, an underlined label with the 12-hour call time, the video layout
 * shown and the voice layout hidden, and taps forwarded to chatMediaInterface with the bubble
 * view. The row is then centered horizontally through its left margin.
 */
package com.pelrovex.soulbook.chat.holders

import android.app.Activity
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.ui.chat.messages.MessagesListStyle
import `in`.dorvavio.mobile.R
import java.text.SimpleDateFormat
import java.util.Date

class MissedVideoCallViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {
    private val missedVideoCallText = itemView.findViewById<TextView>(R.id.missedVideoCallText)
    private val videoCallLayout: RelativeLayout = itemView.findViewById(R.id.rlMissedVideoCall)
    private val voiceCallLayout: RelativeLayout = itemView.findViewById(R.id.rlMissedVoiceCall)

    private fun onMissedVideoCallClick(data: MessageAndContact?, v: View) {
        data?.let { chatMediaInterface?.onMessageTap(bubbleView, it) }
    }

    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    override fun bind(data: MessageAndContact) {
        super.bind(data)
        if (bubbleView != null) {
            bubbleView.isSelected = data.message.isSelected
        }
        if (missedVideoCallText != null) {
            val dateFormat = SimpleDateFormat("hh:mm a")
            val date: Date = Date(data.message.timestamp)
            val formatted = dateFormat.format(date)
            missedVideoCallText.text =
                String.format(
                    "%s %s", ChatMessageHolders.appContext!!.getString(R.string.missed_video_call_txt),
                    formatted
                )
            missedVideoCallText.setPaintFlags(missedVideoCallText.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
            // Setting both layouts each time the label is bound keeps a recycled row from showing
            // the voice layout.
            videoCallLayout.visibility = View.VISIBLE
            voiceCallLayout.visibility = View.GONE
        }
        bubbleView.setOnClickListener { v ->
            onMissedVideoCallClick(
                data,
                v
            )
        }


        // Center the item horizontally
        val displayMetrics = DisplayMetrics()
        (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Uses the full display width from the hosting Activity, so itemView.context must be an
        // Activity.
        val width = displayMetrics.widthPixels
        itemView.measure(0, 0)
        // Half the leftover screen width, as in (1080 - 500) / 2 = 290px; a row wider than the
        // screen gets a negative margin.
        val leftMargin = (width - itemView.measuredWidth) / 2

        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.leftMargin = leftMargin

    }
}
