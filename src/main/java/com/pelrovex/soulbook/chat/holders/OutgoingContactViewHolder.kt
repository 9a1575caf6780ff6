/*
 * Renders a shared contact card from the JSON held in the message's additionalInfo. bind reads
 * contactName and mobileNumber, plus an optional dorvavioContactDetails object. The branch taken
 * decides which action link is shown (message or invite), where the avatar comes from, and how
 * many dp wide the bubble is. The bubble width is set after the parse in every case, so empty or
 * malformed JSON still gives a 260dp bubble.
 */
package com.pelrovex.soulbook.chat.holders

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.ContactUtil

import `in`.dorvavio.mobile.R

import org.json.JSONException
import org.json.JSONObject

class OutgoingContactViewHolder(itemView: View) :
    BaseOutgoingViewHolder<MessageAndContact>(itemView) {
    private val nameText: TextView = itemView.findViewById(R.id.textContactName)
    private val avatarImage: ImageView = itemView.findViewById(R.id.article_photo)
    private val cardView: CardView = itemView.findViewById(R.id.article_view)
    private val messageText: TextView = itemView.findViewById(R.id.textMessageContact)
    private val saveText: TextView = itemView.findViewById(R.id.textSaveContact)

    private val inviteText: TextView = itemView.findViewById(R.id.textInviteToDorvavio)
    private val midline: View = itemView.findViewById(R.id.midline)
    override fun applyStyle(style: MessagesListStyle) {
        TODO("Not yet implemented")
    }

    override fun bind(data: MessageAndContact) {
        super.bind(data)

        // appContext must be set before any bind; the !! throws otherwise.
        val context = ChatMessageHolders.appContext!!
        // Stays at 260 when additionalInfo is empty or parsing fails before a branch changes it.
        var textLength = 260
        if (!TextUtils.isEmpty(data.message.additionalInfo)) {
            try {
                val jsonObject = JSONObject(data.message.additionalInfo)

                // A missing key gives null, and a null or empty name is shown as "Contact".
                var name = if (jsonObject.has("contactName")) {
                    jsonObject.getString("contactName")
                } else {
                    null
                }
                nameText.text=if (!TextUtils.isEmpty(name)){
                    name
                }else{
                    "Contact"

                }

                var mobileNumber = if (jsonObject.has("mobileNumber")) {
                    jsonObject.getString("mobileNumber")
                } else {
                    null
                }

                Log.d("mobile number", jsonObject.toString())
                // org.json's getString turns a JSON null into the text "null", so that string is
                // checked to skip an absent details entry.
                if (jsonObject.has("dorvavioContactDetails") && jsonObject.getString("dorvavioContactDetails") != "null") {
                    // Reading the value as a string and parsing it again works whether the details
                    // are stored as a nested object or as JSON text.
                    val dorvavioContactDetailsObject =
                        JSONObject(jsonObject.getString("dorvavioContactDetails"))
                        val id = if (dorvavioContactDetailsObject.has("id")) {
                            dorvavioContactDetailsObject.getString("id")
                        } else {
                            null
                        }
                    // A contact with an id gets a 270dp bubble and the message link. A contact
                    // without one gets a 290dp bubble and the invite link. The hidden link's
                    // listener is cleared, because the holder is reused.
                    if (id !=null){
                        textLength = 270
                        messageText.visibility = View.VISIBLE
                        inviteText.visibility = View.GONE
                        inviteText.setOnClickListener(null)
                        messageText.setOnClickListener {
                            chatMediaInterface?.shareContact(it, data, name)
                        }
                    }else{
                        textLength = 290
                        messageText.visibility = View.GONE
                        inviteText.visibility = View.VISIBLE
                        messageText.setOnClickListener(null)
                        inviteText.setOnClickListener {
                            chatMediaInterface?.onContactClicked(it, data)
                        }
                    }
                    // The avatar comes from profileSummaryWithConnectStatus.profilePicture first,
                    // then the details' own profilePicture, then the placeholder. If a summary
                    // exists but has no picture, the placeholder is used even when profilePic is
                    // set.
                    val profilePic = if (dorvavioContactDetailsObject.has("profilePicture")) {
                        dorvavioContactDetailsObject.getString("profilePicture")
                    } else {
                        null
                    }
                    val profileSummaryWithConnectStatus =
                        if (dorvavioContactDetailsObject.has("profileSummaryWithConnectStatus")) {
                            // A value that is not an object throws JSONException. That exception
                            // is caught below, and the rest of the parse is skipped.
                            dorvavioContactDetailsObject.getJSONObject("profileSummaryWithConnectStatus")
                        } else {
                            null
                        }
                    if (profileSummaryWithConnectStatus != null) {
                        val thumbnailUrl = if (profileSummaryWithConnectStatus.has("profilePicture")) {
                            profileSummaryWithConnectStatus.getString("profilePicture")
                        } else {
                            null
                        }
                        if (thumbnailUrl != null) {
                            imageLoader!!.loadThumbnail(avatarImage, thumbnailUrl)
                        } else {
                            avatarImage.setImageResource(R.drawable.ic_profile_placeholder)
                        }
                    } else if (!TextUtils.isEmpty(profilePic)) {
                        imageLoader!!.loadThumbnail(avatarImage, profilePic)
                    } else {
                        avatarImage.setImageResource(R.drawable.ic_profile_placeholder)
                    }
                } else {
                    // Without app details, a contact with a mobile number gets the invite link and
                    // a 280dp bubble. A contact with no number shows neither link nor the midline
                    // and stays at 260dp.
                    if (!TextUtils.isEmpty(mobileNumber)){
                        textLength = 280
                        messageText.visibility = View.GONE
                        inviteText.visibility = View.VISIBLE
                        messageText.setOnClickListener(null)
                        inviteText.setOnClickListener {
                            chatMediaInterface?.onContactClicked(it, data)
                        }
                    }
                    else{
                        messageText.visibility = View.GONE
                        inviteText.visibility = View.GONE
                        midline.visibility=View.GONE
                    }

                    avatarImage.setImageResource(R.drawable.ic_profile_placeholder)
                }
                // Offered for any contact whose JSON parsed this far. ContactUtil receives the raw
                // JSON text.
                saveText.visibility = View.VISIBLE
                saveText.setOnClickListener {
                    ContactUtil.saveContact(context, data.message.additionalInfo)
                }
            } catch (e: JSONException) {
            }
        }
        // The dp width is converted to pixels for this device; for example, a contact with an app
        // id gets 270dp.
        bubbleView.layoutParams.width = ChatContants.dpToPx(textLength, context)
    }
}
