/*
 * Chooses and builds the list rows for a chat thread. getViewType turns each message into a
 * positive type code from its message type string, and negates that code when the message's sender
 * matches the given sender id. getHolderConfig maps the signed code to a holder class and a
 * layout. createViewHolder inflates that layout and builds the holder by reflection, and
 * bindMessage hands the holder its image loader and callbacks before binding it. The companion
 * keeps thread-wide settings that holders read statically, such as chat type, search text,
 * auto-download state and context; they must be set before rows bind and they stay until
 * overwritten. Holders report user actions back through ChatMediaInterface.
 */
package com.pelrovex.soulbook.chat.holders

import android.content.Context
import android.graphics.Bitmap
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact
import com.pelrovex.soulbook.chat.adapter.MessagesRecyclerAdapter
import com.ui.chat.audioview.AudioView2
import com.ui.chat.commons.ImageLoader
import com.ui.chat.messages.MessagesListStyle
import com.ui.chat.utils.TextViewClickMovement

import java.util.Date
import java.util.HashMap

import org.apache.commons.text.StringEscapeUtils

class ChatMessageHolders {
    /**
     * What the rows report to the chat screen: taps and long presses on messages, links, files,
     * contacts and voice notes, and the transfer actions (download, cancel, upload again).
     */
    interface ChatMediaInterface {
        fun onMessageTap(view: View?, messageAndContact: MessageAndContact)
        fun onMessageViewLongClick(view: View?, messageAndContact: MessageAndContact)
        fun onReplyClick(view: View?, messageAndContact: MessageAndContact)
        fun onFileClicked(v: View?, messageAndContact: MessageAndContact)
        fun onContactClicked(callBackContactView: View?, messageAndContact: MessageAndContact)
        fun shareContact(view: View?, messageAndContact: MessageAndContact, communityId: String?)

        /**
         * A group invite link ("/gc/") was tapped.
         */
        fun onLinkClicked(sharedLink: String?)

        /**
         * Any other web link was tapped.
         */
        fun onLinkClick(url: String?)
        fun onMessageSelectedForDownload(messageAndContact: MessageAndContact)
        fun onCancelUpload(messageAndContact: MessageAndContact)
        fun reuploadMessage(messageAndContact: MessageAndContact)
        fun onAudioViewReady(audioView: AudioView2?)
        fun onAudioPlayed(messageAndContact: MessageAndContact)
    }

    interface DefaultMessageViewHolder {
        fun applyStyle(style: MessagesListStyle)
    }

    /**
     * Common base for the row holders here. itemView is forced non-null with !!, so a null view
     * throws at construction. imageLoader and chatMediaInterface stay null until bindMessage sets
     * them, and until then the safe calls report no actions.
     */
    abstract class BaseMessageViewHolder<MESSAGE : MessageAndContact>(itemView: View?
    ) : MessageViewHolder<MessageAndContact>(itemView!!) {

        var imageLoader: ImageLoader? = null
        var isHighlighted = false
            private set
        var chatMediaInterface: ChatMediaInterface? = null

        /**
         * Forwards a long press to the callbacks with the whole message view rather than the
         * pressed text. It returns true so the press is consumed and no click follows it.
         */
        private fun onMessageLongClick(
            holder: BaseMessageViewHolder<*>,
            messageView: View,
            mAC: MessageAndContact,
            clickedView: View
        ): Boolean {
            holder.chatMediaInterface?.onMessageViewLongClick(messageView, mAC)
            return true
        }

        /**
         * Makes links in a message's text tappable without taking taps away from the row. Built-in
         * link clicking is turned off, and a custom movement method decides what happens on each
         * touch.
         */
        protected fun setupTextClicks(
            messageView: View,
            textView: TextView,
            mAC: MessageAndContact
        ) {
            textView.linksClickable = false
            textView.movementMethod = object : LinkMovementMethod() {
                override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
                    // While any message is selected, text touches are left unhandled, so a tap
                    // serves the selection instead of opening a link.
                    if (MessagesRecyclerAdapter.getSelectedCount() != 0) return false
                    // Only finger-up is handled; down, move and cancel all return false.
                    return if (event.action == MotionEvent.ACTION_UP) {
                        val clickedText = TextViewClickMovement.getClickedText(widget, buffer, event)
                        // A tapped web link whose text contains /gc/ goes to onLinkClicked, and
                        // the false return means the default link handling never runs for it. For
                        // example, a URL whose path starts with /gc/ is reported here, while a
                        // plain article URL falls to the else branch.
                        if (clickedText.matches(Patterns.WEB_URL.toRegex()) && clickedText.contains("/gc/")) {
                            // Invitation links are handed to the media interface
                            chatMediaInterface?.onLinkClicked(clickedText)
                            false
                        } else {
                            // Any other text runs the default link handling first. The same event
                            // is then passed to the row view so the row still sees the touch, and
                            // the default handler's result is returned.
                            val result = super.onTouchEvent(widget, buffer, event)
                            itemView.onTouchEvent(event)
                            result
                        }
                    } else {
                        false
                    }
                }
            }
            // A long press on the text counts as a long press on the whole message.
            textView.setOnLongClickListener { onMessageLongClick(this@BaseMessageViewHolder, messageView, mAC, it) }
        }

        /**
         * True for "video" and "externalShareVideo" in any letter case; a null type is never
         * treated as video.
         */
        protected fun isVideoMessage(item: MessageEntity): Boolean {
            val type = item.type ?: return false
            return type.equals("video", ignoreCase = true) || type.equals("externalShareVideo", ignoreCase = true)
        }
    }

    /**
     * Pairs a holder class with the layout inflated for it. The class needs a constructor that
     * takes one View, because createViewHolder calls that constructor by reflection.
     */
    class HolderConfig<T  : MessageAndContact> (
        val viewHolder : Class<out BaseMessageViewHolder<*>>,
        val layoutResId: Int
    )

    /**
     * Base type codes. getViewType negates them for outgoing messages, so each code must be
     * positive and distinct; the sign alone tells incoming from outgoing.
     */
    private val dateHeaderType = 130
    private val textType = 131
    private val imageType = 132
    private val groupUpdateType = 134
    private val deletedType = 135
    private val documentType = 139
    private val externalImageType = 140
    private val externalArticleType = 141
    private val audioNoteType = 142
    private val missedCallType = 143
    private val encryptedType = 144
    private val missedVideoCallType = 145
    private val linkSummaryType = 147
    private val audioSharingType = 148
    private val shareContactType = 149
    private val unreadType = 150

    /**
     * One config per kind and direction. Some kinds share a layout: missed voice and missed video
     * calls use one layout, audio sharing reuses the voice note layouts, and the unread marker
     * uses the incoming text layout. Each of these still has its own holder class.
     */
    private val incomingTextConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingTextViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_text_message)
    private val outgoingTextConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingTextViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outcoming_text_message)
    private val incomingImageConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingImageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_image_message)
    private val outgoingImageConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingImageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outcoming_image_message)
    private val incomingDeletedConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingDeletedViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_message_delete_view)
    private val outgoingDeletedConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingDeletedViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outgoing_message_delete_view)
    private val groupUpdateConfig: HolderConfig<MessageAndContact> = HolderConfig(GroupUpdateMessageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_group_update_view)
    private val encryptedConfig: HolderConfig<MessageAndContact> = HolderConfig(EncryptedMessageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_message_encrypted_view)
    private val missedCallConfig: HolderConfig<MessageAndContact> = HolderConfig(MissedCallViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_message_missed_call_view)
    private val missedVideoCallConfig: HolderConfig<MessageAndContact> = HolderConfig(MissedVideoCallViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_message_missed_call_view)
    private val incomingDocumentConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingDocumentViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_document_sharing_message)
    private val outgoingDocumentConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingDocumentViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outcoming_document_sharing_message)
    private val incomingExternalImageConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingExternalSharingImageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_external_share_image_message)
    private val outgoingExternalImageConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingExternalSharingImageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outcoming_external_share_image_message)
    private val incomingExternalArticleConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingExternalSharingArticleViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_external_share_article_message)
    private val outgoingExternalArticleConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingExternalSharingArticleViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outcoming_external_share_article_message)
    private val incomingAudioConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingAudioVoiceNoteViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_audio_voice_notes_message)
    private val outgoingAudioConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingAudioVoiceNoteViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outcoming_audio_voice_notes_message)
    private val incomingExternalAudioConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingExternalAudioMessageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_audio_voice_notes_message)
    private val outgoingExternalAudioConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingExternalAudioMessageViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outcoming_audio_voice_notes_message)
    private val incomingLinkConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingLinkSummaryViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_link_summary_message)
    private val outgoingLinkConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingLinkSummaryViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outgoing_link_summary_message)
    private val incomingContactConfig: HolderConfig<MessageAndContact> = HolderConfig(IncomingContactViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_contact_message)
    private val outgoingContactConfig: HolderConfig<MessageAndContact> = HolderConfig(OutgoingContactViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_outgoing_contact_message)
    private val dateHeaderConfig: HolderConfig<MessageAndContact> = HolderConfig(DateHeaderViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_date_header)
    private val unreadConfig: HolderConfig<MessageAndContact> = HolderConfig(UnreadMessageIndicatorViewHolder::class.java, `in`.dorvavio.mobile.R.layout.item_custom_incoming_text_message)

    companion object {
        /**
         * Message text is sent escaped; this gives it back as typed. Falls back to the unchanged
         * input if unescaping throws.
         */
        @JvmStatic
        fun decodeText(text: String?): String? {
            return try {
                // unescapeJava returns null for null input. It turns an escaped sequence, such as
                // a backslash followed by n, back into a real line break.
                StringEscapeUtils.unescapeJava(text)
            } catch (e: Exception) {
                text
            }
        }

        // The sender id that marks messages as outgoing; each getViewType call overwrites it.
        var currentSenderId: String? = null
            private set

        // Companion fields are shared by every holder and every thread, so a value set for one
        // chat stays until it is changed.
        var lastMessageDate: java.util.Date? = null

        var isSelectionActive = false

        var currentChatId: String? = null

        var currentGroupName: String? = null

        // Context of the last parent passed to createViewHolder; holders read string resources
        // through it.
        var appContext: Context? = null
            private set

        // Bitmaps keyed by string and shared by all rows; an entry may hold null.
        val bitmapCache = HashMap<String, Bitmap?>()

        private var chatTypeValue: String? = null
        private var searchedKeyword: String? = null
        private var permissionsGranted = false
        private var autoDownloadAfter: Date? = null
        private var downloadStarted = false

        /**
         * "chat" or "groupchat" for the thread on screen.
         */
        @JvmStatic
        fun setChatType(chatType: String?) {
            chatTypeValue = chatType
        }

        @JvmStatic
        fun getChatType(): String? = chatTypeValue

        /**
         * The text searched for in the thread; rows highlight it.
         */
        @JvmStatic
        fun setSearchedKeyword(keyword: String?) {
            searchedKeyword = keyword
        }

        @JvmStatic
        fun getSearchText(): String? = searchedKeyword

        /**
         * Whether the storage permissions that downloads need are granted.
         */
        @JvmStatic
        fun setPermissions(granted: Boolean) {
            permissionsGranted = granted
        }

        /**
         * When the auto-download setting was turned on, or null while it is off: only media
         * received after it download by themselves.
         */
        @JvmStatic
        fun setPrivacyUpdateTime(date: Date?) {
            autoDownloadAfter = date
        }

        @JvmStatic
        fun getAutoDownloadAfter(): Date? = autoDownloadAfter

        // Both conditions are needed. Granted permissions with no enable time still give false,
        // and so does an enable time without permissions.
        @JvmStatic
        fun isAutoDownloadEnabled(): Boolean = permissionsGranted && autoDownloadAfter != null

        /**
         * Set once the user started a download in this thread.
         */
        @JvmStatic
        fun setDownloadStarted(started: Boolean) {
            downloadStarted = started
        }
    }

    /**
     * Maps the message type string to a base code. Image and video kinds with a non-empty caption
     * use the external image row: an image captioned "hi" gives 140, and the same image without a
     * caption gives 132. Unknown or null types show as text (131).
     */
    private fun messageTypeOf(mAC: MessageAndContact): Int {
        val caption = mAC.message.caption
        return when (mAC.message.type) {
            "groupUpdated" -> groupUpdateType
            "text" -> textType
            "image", "video", "externalShareImage", "externalShareVideo" -> if (!caption.isNullOrEmpty()) externalImageType else imageType
            "date_message_view" -> dateHeaderType
            "deleted" -> deletedType
            "encryptedMessage" -> encryptedType
            "missedCall" -> missedCallType
            "missedVideoCall" -> missedVideoCallType
            "documentSharing" -> documentType
            "externalShareArticle" -> externalArticleType
            "audioVoiceNotes" -> audioNoteType
            "audioSharing" -> audioSharingType
            "linkDescription" -> linkSummaryType
            "shareContact" -> shareContactType
            "unreadMessage" -> unreadType
            else -> textType
        }
    }

    /**
     * Picks the config for a signed code. Kinds that look the same in both directions (date
     * header, group update, encrypted, missed voice and video calls, unread) accept either sign.
     * The other kinds pick the incoming config for a positive code and the outgoing config for a
     * negative one. Any other code, including 0, throws IllegalStateException.
     */
    private fun getHolderConfig(viewType: Int): HolderConfig<MessageAndContact> {
        return when (viewType) {
            dateHeaderType, -dateHeaderType -> dateHeaderConfig
            textType -> incomingTextConfig
            -textType -> outgoingTextConfig
            imageType -> incomingImageConfig
            -imageType -> outgoingImageConfig
            deletedType -> incomingDeletedConfig
            -deletedType -> outgoingDeletedConfig
            groupUpdateType, -groupUpdateType -> groupUpdateConfig
            encryptedType, -encryptedType -> encryptedConfig
            missedCallType, -missedCallType -> missedCallConfig
            missedVideoCallType, -missedVideoCallType -> missedVideoCallConfig
            documentType -> incomingDocumentConfig
            -documentType -> outgoingDocumentConfig
            externalImageType -> incomingExternalImageConfig
            -externalImageType -> outgoingExternalImageConfig
            externalArticleType -> incomingExternalArticleConfig
            -externalArticleType -> outgoingExternalArticleConfig
            audioNoteType -> incomingAudioConfig
            -audioNoteType -> outgoingAudioConfig
            audioSharingType -> incomingExternalAudioConfig
            -audioSharingType -> outgoingExternalAudioConfig
            linkSummaryType -> incomingLinkConfig
            -linkSummaryType -> outgoingLinkConfig
            shareContactType -> incomingContactConfig
            -shareContactType -> outgoingContactConfig
            unreadType, -unreadType -> unreadConfig
            else -> throw IllegalStateException("Wrong message view type. Please, report this issue in description.")
        }
    }

    /**
     * The holder must be a BaseMessageViewHolder, or the cast throws ClassCastException. Loader
     * and callbacks are set before bind, so bind can already use them.
     */
    fun bindMessage(holder: MessageViewHolder<*>, item: MessageAndContact, imageLoader: ImageLoader, chatMediaInterface: ChatMediaInterface ) {
        (holder as BaseMessageViewHolder<*>).imageLoader = imageLoader
        holder.chatMediaInterface = chatMediaInterface
        holder.bind(item)
    }

    fun resetHolder(holder: MessageViewHolder<*>) {
        holder.reset()
    }

    fun createViewHolder(viewType: Int, parent: ViewGroup, style: MessagesListStyle?): MessageViewHolder<*> {
        appContext = parent.context
        val config = getHolderConfig(viewType)
        // Inflates without attaching, because the list attaches its rows itself.
        val view = LayoutInflater.from(parent.context).inflate(config.layoutResId, parent, false)
        try {
            // Exceptions from finding or calling the constructor, or from applyStyle, are rethrown
            // as UnsupportedOperationException with the original kept as the cause.
            val constructor = config.viewHolder.getDeclaredConstructor(View::class.java)
            constructor.isAccessible = true
            val newHolder = constructor.newInstance(view)

            // Apply style if the holder supports it
            if (newHolder is DefaultMessageViewHolder && style != null) {
                newHolder.applyStyle(style)
            }
            return newHolder
        } catch (e: Exception) {
            throw UnsupportedOperationException("Somehow we couldn't create the ViewHolder for message. Please, report this issue on GitHub with full stacktrace in description.", e)
        }
    }

    /**
     * A message counts as outgoing when its sender equals senderId, ignoring case. A missing or
     * empty sender also counts as outgoing, and so does data that is not a MessageAndContact. For
     * example, a received image without a caption gives 132 and the same image sent by the user
     * gives -132; non-message data gives -131.
     */
    fun getViewType(data: Any?, senderId: String?): Int {
        currentSenderId = senderId
        var isOutgoing = true
        var viewType = textType

        if (data is MessageAndContact) {
            val msgSenderId = data.message.sender
            if (!msgSenderId.isNullOrEmpty()) {
                isOutgoing = msgSenderId.equals(currentSenderId, ignoreCase = true)
            }
            viewType = messageTypeOf(data)
        }

        // Outgoing messages use the negated view type
        return if (isOutgoing) viewType * -1 else viewType
    }
}
