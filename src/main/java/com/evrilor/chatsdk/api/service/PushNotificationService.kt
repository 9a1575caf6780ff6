/*
 * Builds the text shown in push notifications from stored messages and inbox rows.
 * `getMessageBody` maps a message type to a short label or body, reading JSON from
 * `additionalInfo` for audio, document and GIF details. `getNotificationTitle` and `getTitle`
 * resolve display names through `ContactRepo`, so they are suspend functions. One lazily created
 * instance is shared.
 */
package com.evrilor.chatsdk.api.service

import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg
import org.json.JSONObject

class PushNotificationService {

  /**
   * Example: an info value of {"audioDuration":"01:23"} gives "01:23", a null info gives "00:00",
   * and plain text that is not JSON is returned unchanged.
   */
  private fun getAudioDuration(messageEntity: MessageEntity): String {
    var additionalInfo = "00:00"
    val info = messageEntity.additionalInfo
    if (info != null) {
      // non-JSON info is returned as it is
      additionalInfo = info
      if (SDKUtils.isJsonValid(info)) {
        val json = JSONObject(info)
        val audioDuration = json.getString("audioDuration")
        additionalInfo = audioDuration
      }
    }
    return additionalInfo
  }

  /**
   * Example: doc_name "report" with doc_type "pdf" gives "report.pdf". A null info gives
   * "Document." because the type stays empty.
   */
  private fun getDocumentTitle(messageEntity: MessageEntity): String {
    var docName = "Document"
    var docType = ""
    if (messageEntity.additionalInfo != null) {
      val json = JSONObject(messageEntity.additionalInfo!!)
      docName = json.getString("doc_name")
      docType = json.getString("doc_type")
    }
    return "$docName.$docType"
  }

  /**
   * Returns null only for a null message; unlisted types fall back to the message text, or "" when
   * there is none.
   */
  fun getMessageBody(messageEntity: MessageEntity?): String? {
    messageEntity?.let {
      when (it.type) {
        "image", "externalShareImage" -> {
          return "Image"
        }
        "audioVoiceNotes" -> {
          return "Audio recording"
        }
        "audioSharing" -> {
          return "Audio (${getAudioDuration(messageEntity)})"

        }
        "video", "externalShareVideo" -> {
          // Starts with "Gif" only when `isGif` is true and otherwise falls back to "Video".
          var videoMessage: String? = null
          if (isGif(messageEntity)) {
            videoMessage = "Gif"
          }
          if (videoMessage == null) {
            videoMessage = "Video"
          }
          return videoMessage
        }

        "documentSharing" -> {
          return getDocumentTitle(messageEntity)
        }
        "missedCall" -> {
          // Missed voice and video calls show `additionalInfo` directly, which may be null.
          return messageEntity.additionalInfo
        }
        "missedVideoCall" -> {
          return messageEntity.additionalInfo

        }
        else -> {
          return messageEntity.message ?: ""
        }

      }
    }
    return null
  }


  suspend fun getNotificationTitle(msg: InboxContactLastMsg): String {
    // Example: an unread count of 3 gives "(3 messages)", while a count of 0 or 1 clears it. A
    // null count throws at the `!!` on the next line.
    var messages = "(${msg.inbox?.unreadCount} messages)"
    if (msg.inbox?.unreadCount!! <= 1) {
      messages = ""
    }
    messages = messages ?: ""
    var title = msg.getContactName()
    if (msg.inbox?.type == "groupchat") {
      msg.lastMsg?.let { lastMsg ->
        lastMsg.sender?.let {
          // from contact
          val contactMsg = ContactRepo.getInstance().getContactById(it)
          var senderName = msg.lastMsg?.senderName
          // A non-empty contact name takes priority over the sender name stored on the message.
          if (contactMsg?.name?.isNotEmpty() == true) {
            senderName = null
          }
          senderName = senderName ?: contactMsg?.name
          // Group titles take the form "<sender> @ <group title>", and the result is then followed
          // by a space and the count text.
          title = "$senderName @ ${msg.inbox?.title}"
        }
      }
    }
    var finalTitle = "$title $messages"
    return finalTitle
  }

  suspend fun getTitle(messageEntity: MessageEntity): String? {
    // A null sender is looked up as "". A contact without a name falls back to the message's
    // sender name.
    ContactRepo.getInstance().getContactById(messageEntity?.sender ?: "")
      ?.let {
        return it.name ?: messageEntity?.senderName
      }

    return messageEntity?.senderName
  }

  fun isGif(messageEntity: MessageEntity): Boolean {

    if (messageEntity.additionalInfo != null) {
      val json = JSONObject(messageEntity.additionalInfo!!)
      // Returns true only when the JSON has an `isGif` key whose value is true.
      if (json.has("isGif") && json.getBoolean("isGif")) {
        return true
      }
    }
    return false
  }

  companion object {
    @JvmStatic
    val instance: PushNotificationService by lazy { PushNotificationService() }
  }

}
