/*
 * Binds an incoming chat message that shares a contact. It parses the contact JSON stored in the
 * message's additionalInfo to fill in the name and photo, and to pick a message action, an invite
 * action or neither. bind first lets the base class bind, then parses the payload and sets
 * visibility and click listeners. Last, it applies the bubble width chosen by the branch that ran.
 * Action clicks go to chatMediaInterface when it is set, while save passes the raw payload to
 * ContactUtil. Each action branch clears the listener of the view it hides, so a recycled holder
 * keeps no stale click handler.
 */
package com.pelrovex.soulbook.chat.holders

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.ChatContants
import com.ui.chat.utils.ContactUtil
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class IncomingContactViewHolder(itemView: View) : BaseIncomingViewHolder<MessageAndContact>(itemView) {

    private val contactNameView = itemView.findViewById<TextView>(R.id.textContactName)
    private val saveContactView = itemView.findViewById<TextView>(R.id.textSaveContact)
    private val messageContactView = itemView.findViewById<TextView>(R.id.textMessageContact)
    private val inviteView = itemView.findViewById<TextView>(R.id.textInviteToDorvavio)
    private val contactPhoto = itemView.findViewById<ImageView>(R.id.contact_photo)
    private val messageLayout = itemView.findViewById<RelativeLayout>(R.id.rlMessage)
    private val inviteLayout = itemView.findViewById<RelativeLayout>(R.id.rlInvite)

    override fun applyStyle(style: MessagesListStyle) {

    }

    override fun bind(messageAndContact: MessageAndContact) {
        super.bind(messageAndContact)

        Log.d("Message Type ---> ", "incoming - ${messageAndContact.message.type}")
        val holders = ChatMessageHolders.Companion
        // The !! throws if appContext was not assigned before binding, so it must be set before
        // any contact message is shown.
        val context: Context = ChatMessageHolders.appContext!!

        // Default bubble width of 260 dp. It is kept when the payload is missing, empty or
        // malformed, or when no action is shown, and is widened to 280 dp in both invite branches.
        var width = ChatContants.dpToPx(260, context)
        // A null or empty payload skips parsing entirely, and only the save button and width are
        // applied.
        if (messageAndContact.message.additionalInfo != null && !TextUtils.isEmpty(messageAndContact.message.additionalInfo)) {
            try {
                val jsonObject = JSONObject(messageAndContact.message.additionalInfo)
                Log.d("contact details", jsonObject.toString())
                // contactName is required: if the key is missing, getString throws JSONException
                // and the catch sets the fallback label.
                val contactName = jsonObject.getString("contactName")
                var mobileNumber: String? = null
                if (jsonObject.has("mobileNumber")) {
                    mobileNumber = jsonObject.getString("mobileNumber")
                }
                if (!TextUtils.isEmpty(contactName)) {
                    contactNameView.text = contactName
                } else {
                    contactNameView.text = "Contact"
                }
                // getString returns the value as text whether it is stored as a nested object or a
                // string, so it is reparsed below. The literal "null" counts the same as an absent
                // key.
                if (
                    jsonObject.has("dorvavioContactDetails") &&
                    jsonObject.getString("dorvavioContactDetails") != "null"
                ) {
                    val dorvavioContactDetails =
                        JSONObject(jsonObject.getString("dorvavioContactDetails"))
                    // Whether an id is present decides below between the message action and the
                    // invite action.
                    var connectionId: String? = null
                    if (dorvavioContactDetails.has("id")) {
                        connectionId = dorvavioContactDetails.getString("id")
                    }
                    var profilePicture: String? = null
                    if (
                        dorvavioContactDetails.has("profilePicture") &&
                        !TextUtils.isEmpty(dorvavioContactDetails.getString("profilePicture"))
                    ) {
                        profilePicture = dorvavioContactDetails.getString("profilePicture")
                    }
                    var name: String? = null
                    if (
                        dorvavioContactDetails.has("name") &&
                        !TextUtils.isEmpty(dorvavioContactDetails.getString("name"))
                    ) {
                        name =  dorvavioContactDetails.getString("name")
                    }
                    var lastName: String? = null
                    if (
                        dorvavioContactDetails.has("lastName") &&
                        !TextUtils.isEmpty( dorvavioContactDetails.getString("lastName"))
                    ) {
                        lastName =  dorvavioContactDetails.getString("lastName")
                    }
                    var profileSummaryJsonObject: JSONObject? = null
                    if (dorvavioContactDetails.has("profileSummaryWithConnectStatus")) {
                        profileSummaryJsonObject = dorvavioContactDetails.getJSONObject(
                            "profileSummaryWithConnectStatus"
                        )
                    }
                    // The profile summary, when present, replaces the values read above
                    if (profileSummaryJsonObject != null) {
                        // Unlike the checks above, a key missing from the summary clears the value
                        // instead of keeping it, and empty strings are not filtered. The mobile
                        // number is reread from the details object and falls back to an empty
                        // string rather than the top-level number.
                        if (profileSummaryJsonObject.has("profilePicture")) {
                            profilePicture =
                                profileSummaryJsonObject.getString("profilePicture")
                        } else {
                            profilePicture = null
                        }
                        if (profileSummaryJsonObject.has("name")) {
                            name = profileSummaryJsonObject.getString("name")
                        } else {
                            name = null
                        }
                        if (profileSummaryJsonObject.has("lastName")) {
                            lastName = profileSummaryJsonObject.getString("lastName")
                        } else {
                            lastName = null
                        }
                        mobileNumber = ""
                        if (dorvavioContactDetails.has("mobileNumber")) {
                            mobileNumber = dorvavioContactDetails.getString("mobileNumber")
                        }
                    }

                    if (profilePicture != null) {
                        // imageLoader must be set by this point, or the !! throws.
                        imageLoader!!.loadThumbnail(
                            contactPhoto,
                            profilePicture
                        )
                    } else {
                        contactPhoto.setImageResource(R.drawable.ic_profile_placeholder)
                    }

                    // A full name only when both parts are non-empty. For example, "Ana" and
                    // "Ruiz" give "Ana Ruiz", but a missing or empty last name leaves it null.
                    val userTobeMessaged: String? =
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(lastName)) {
                            String.format("%s %s", name, lastName)
                        } else {
                            null
                        }

                    if (connectionId != null) {
                        width = ChatContants.dpToPx(260, context)
                        messageContactView.visibility = View.VISIBLE
                        messageLayout.visibility = View.VISIBLE
                        inviteLayout.visibility = View.GONE
                        inviteView.visibility = View.GONE
                        inviteView.setOnClickListener(null)
                        // Copied into a val so the click lambda captures the number as resolved
                        // during this bind.
                        val finalMobileNumber = mobileNumber
                        messageContactView.setOnClickListener {
                            onMessageContactClick(contactName, userTobeMessaged, finalMobileNumber, messageAndContact, it)
                        }
                    } else {
                        // With no id, the contact gets the invite layout and the 280 dp bubble.
                        width = ChatContants.dpToPx(280, context)
                        messageContactView.visibility = View.GONE
                        inviteView.visibility = View.VISIBLE
                        messageLayout.visibility = View.GONE
                        inviteLayout.visibility = View.VISIBLE
                        messageContactView.setOnClickListener(null)
                        inviteView.setOnClickListener {
                            onInviteClick(messageAndContact, it)
                        }
                    }

                } else {
                    // With no contact details and no mobile number, no action is shown at all:
                    // only the name, the placeholder photo and the save button. The width stays at
                    // 260 dp.
                    if (TextUtils.isEmpty(mobileNumber)) {
                        messageContactView.visibility = View.GONE
                        inviteView.visibility = View.GONE
                        inviteLayout.visibility = View.GONE
                        messageLayout.visibility = View.GONE
                    } else {
                        width = ChatContants.dpToPx(280, context)
                        messageContactView.visibility = View.GONE
                        inviteView.visibility = View.VISIBLE
                        messageLayout.visibility = View.GONE
                        inviteLayout.visibility = View.VISIBLE
                        messageContactView.setOnClickListener(null)
                        inviteView.setOnClickListener {
                            onInviteWithoutDetailsClick(
                                messageAndContact,
                                it
                            )
                        }
                    }
                    contactPhoto.setImageResource(R.drawable.ic_profile_placeholder)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                contactNameView.text = "Contact"
            }
        }
        // Save is shown for every message, including those whose payload failed to parse.
        saveContactView.visibility = View.VISIBLE
        saveContactView.setOnClickListener { onSaveContactClick(messageAndContact, context, it) }
        // Applied last so that the width chosen by whichever branch ran takes effect.
        bubbleView.layoutParams.width = width
    }

    /**
     * Passes only the view and message on to shareContact, with null as the third argument; the
     * name and number parameters are not forwarded.
     */
    private fun onMessageContactClick(
        contactName: String,
        userTobeMessaged: String?,
        mobileNumber: String?,
        messageAndContact: MessageAndContact,
        view: View
    ) {

        chatMediaInterface?.shareContact(view, messageAndContact, null)
    }

    /**
     * Both invite paths, with or without contact details, call the same onContactClicked.
     */
    private fun onInviteClick( messageAndContact: MessageAndContact, view: View) {
        chatMediaInterface?.onContactClicked(view, messageAndContact)
    }

    private fun onInviteWithoutDetailsClick(messageAndContact: MessageAndContact, view: View) {
        chatMediaInterface?.onContactClicked(view, messageAndContact)
    }

    /**
     * Passes the raw additionalInfo string, not the fields parsed in bind.
     */
    private fun onSaveContactClick(messageAndContact: MessageAndContact, context: Context, view: View) {
        Log.e("message -->", "onClick: " + messageAndContact.message.additionalInfo)
        ContactUtil.saveContact(
            context,
            messageAndContact.message.additionalInfo
        )
    }
}
