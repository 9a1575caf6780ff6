/*
 * Converts a stored MessageEntity into the XMPPMsgBody that is sent over XMPP. getXmppMessageBody
 * copies the message text into a new XMPPInfoModel, then branches on the entity's type string.
 * Media branches use the message field as the blob id and call a per-type helper that parses the
 * entity's additionalInfo JSON into extra model fields. Each helper catches JSONException, so a
 * malformed payload, or a missing key read with getString, leaves that field and every later field
 * unset instead of failing the send. Reply data is parsed separately from replyToHint and attached
 * to the body with the sender, version and forwarded fields.
 */
package com.evrilor.chatsdk.xmpp.messageparser

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject

class XmppMessageConverter {
    /**
     * The returned type can differ from me.type because the image and video spellings are
     * normalized by caption. For example, a stored "externalShareVideo" whose caption is empty
     * goes out as "video". A type that matches no branch keeps only the message text and is passed
     * through unchanged.
     */
    fun getXmppMessageBody(me: MessageEntity): XMPPMsgBody {
        var type: String?
        val xmppMsgBody: XMPPMsgBody
        val xmppInfoModel = XMPPInfoModel()
        // Every type gets the message text first. The media branches keep it alongside blobId, and
        // the missed-call branches overwrite it with additionalInfo.
        xmppInfoModel.message = me.message

        // getReplyHint runs before the type switch and rewrites me.replyToHint in place as a side
        // effect.
        val replyHint = getReplyHint(me)

        // Media without a caption is sent as the plain type, with a caption as the external share type
        type = me.type
        when (type) {
            "image" -> {
                type = if (me.caption.isNullOrEmpty()) "image" else "externalShareImage"
                xmppInfoModel.blobId = me.message
                xmppInfoModel.caption = me.caption
                xmppInfoModel.thumbnail = me.mediaThumbnail
                updateImageAdditionalInfo(me, xmppInfoModel)
            }

            "externalShareImage" -> {
                // Both image spellings share the same body, so a stored externalShareImage whose
                // caption was cleared is sent as "image".
                type = if (me.caption.isNullOrEmpty()) "image" else "externalShareImage"
                xmppInfoModel.blobId = me.message
                xmppInfoModel.caption = me.caption
                xmppInfoModel.thumbnail = me.mediaThumbnail
                updateImageAdditionalInfo(me, xmppInfoModel)
            }

            "linkDescription" -> {
                xmppInfoModel.message = me.message
                updateLinkSummaryAdditionalInfo(
                    me,
                    xmppInfoModel
                )
            }

            "externalShareArticle" -> {
                xmppInfoModel.message = me.message
                updateArticleAdditionalInfo(
                    me,
                    xmppInfoModel
                )
            }

            "shareContact" -> updateContactAdditionalInfo(me, xmppInfoModel)
            "missedCall" -> xmppInfoModel.message = me.additionalInfo
            "missedVideoCall" -> xmppInfoModel.message = me.additionalInfo

            "documentSharing" -> {
                xmppInfoModel.blobId = me.message
                xmppInfoModel.thumbnail = me.mediaThumbnail
                updateDocumentAdditionalInfo(
                    me,
                    xmppInfoModel
                )
            }

            "audioVoiceNotes" -> {
                xmppInfoModel.blobId = me.message
                // For voice notes, additionalInfo is taken as the raw duration string and is not
                // parsed as JSON, unlike in audioSharing.
                xmppInfoModel.duration = me.additionalInfo
                xmppInfoModel.caption = me.caption
            }

            "audioSharing" -> {
                xmppInfoModel.blobId = me.message
                updateAudioAdditionalInfo(me, xmppInfoModel)
            }

            "video" -> {
                type = if (me.caption.isNullOrEmpty()) "video" else "externalShareVideo"
                xmppInfoModel.blobId = me.message
                xmppInfoModel.caption = me.caption
                xmppInfoModel.thumbnail = me.mediaThumbnail
                updateVideoAdditionalInfo(me, xmppInfoModel)
            }

            "externalShareVideo" -> {
                type = if (me.caption.isNullOrEmpty()) "video" else "externalShareVideo"
                xmppInfoModel.blobId = me.message
                xmppInfoModel.caption = me.caption
                xmppInfoModel.thumbnail = me.mediaThumbnail
                updateVideoAdditionalInfo(me, xmppInfoModel)
            }
        }

        // replyHint is null when the entity has no reply hint. The other header fields are copied
        // from the entity unchanged.
        xmppMsgBody = XMPPMsgBody(
            me.messageId,
            me.senderName,
            me.msgVer,
            me.isForwarded,
            type,
            xmppInfoModel,
            replyHint
        )

        return xmppMsgBody
    }

    /**
     * Returns null when replyToHint is null or empty. Otherwise it normalizes the escapes, parses
     * the hint with Gson into ReplyHintData, forces orgMsgId from the entity, and passes the
     * result through ReplyHintTruncateParser.
     */
    private fun getReplyHint(entity: MessageEntity): ReplyHintData? {
        var replyHintData: ReplyHintData? = null
        if (!entity.replyToHint.isNullOrEmpty()) {
            // Collapses a doubled backslash before u into a single one so that Gson reads it as a
            // unicode escape. The rewritten string is stored back on the entity, not just used
            // locally.
            entity.replyToHint = entity.replyToHint?.replace("\\\\u", "\\u")
            replyHintData =
                GsonParser.getInstance().gson.fromJson(entity.replyToHint, ReplyHintData::class.java)
            // orgMsgId always comes from replyToMessageId and replaces any value the JSON carried.
            replyHintData.orgMsgId = entity.replyToMessageId
            replyHintData =
                ReplyHintTruncateParser.getInstance().getUpdateReplyHint(replyHintData)
        }

        return replyHintData
    }

    /**
     * Reads only the file size "f_s". If the key is missing, getString throws, the exception is
     * printed, and size stays unset.
     */
    private fun updateImageAdditionalInfo(entity: MessageEntity, xmppInfoModel: XMPPInfoModel) {
        val `object`: JSONObject
        try {
            if (!entity.additionalInfo.isNullOrEmpty() && entity.additionalInfo!!.isNotEmpty()) {
                `object` = JSONObject(entity.additionalInfo!!)

                xmppInfoModel.size = `object`.getString("f_s")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * "f_s" and "f_l" are required in that order, so a missing size also skips duration and the
     * gif check. For example, {"f_s":"2048","f_l":"12","isGif":true} sets size "2048", duration
     * "12" and gif true.
     */
    private fun updateVideoAdditionalInfo(entity: MessageEntity, xmppInfoModel: XMPPInfoModel) {
        val `object`: JSONObject
        try {
            if (!entity.additionalInfo.isNullOrEmpty() && entity.additionalInfo!!.isNotEmpty()) {
                `object` = JSONObject(entity.additionalInfo!!)

                xmppInfoModel.size = `object`.getString("f_s")
                xmppInfoModel.duration = `object`.getString("f_l")
                // gif is only ever set to true here. A false or absent isGif leaves the model's
                // existing value.
                if (isGif(`object`)) {
                    xmppInfoModel.gif = true
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false when the key is absent or when its value can't be read as a boolean. In that
     * second case the JSONException is printed rather than thrown.
     */
    fun isGif(json: JSONObject): Boolean {
        try {
            if (json.has("isGif")) {
                return json.getBoolean("isGif")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Every key is optional. imageUrl takes only the first array element, so ["a.png","b.png"]
     * gives "a.png", and an empty array leaves it unset. If imageUrls exists but is not an array,
     * the exception skips url as well.
     */
    private fun updateLinkSummaryAdditionalInfo(
        entity: MessageEntity,
        xmppInfoModel: XMPPInfoModel
    ) {
        val `object`: JSONObject
        try {
            if (!entity.additionalInfo.isNullOrEmpty() && entity.additionalInfo!!.isNotEmpty()) {
                `object` = JSONObject(entity.additionalInfo!!)

                if (`object`.has("title")) {
                    xmppInfoModel.title = `object`.getString("title")
                }

                if (`object`.has("text")) {
                    xmppInfoModel.description = `object`.getString("text")
                }

                if (`object`.has("domain")) {
                    xmppInfoModel.domain = `object`.getString("domain")
                }

                if (`object`.has("imageUrls") && `object`.getJSONArray("imageUrls").length() > 0) {
                    xmppInfoModel.imageUrl =
                        `object`.getJSONArray("imageUrls").get(0).toString()
                }

                if (`object`.has("url")) {
                    xmppInfoModel.url = `object`.getString("url")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * "article_title" and "article_url" are required. A missing title aborts before any other
     * field is set. A missing url leaves the title, domain and image that were already set.
     */
    private fun updateArticleAdditionalInfo(entity: MessageEntity, xmppInfoModel: XMPPInfoModel) {
        val `object`: JSONObject
        try {
            if (!entity.additionalInfo.isNullOrEmpty() && entity.additionalInfo!!.isNotEmpty()) {
                `object` = JSONObject(entity.additionalInfo!!)

                xmppInfoModel.title = `object`.getString("article_title")
                if (`object`.has("article_domain")) {
                    xmppInfoModel.domain = `object`.getString("article_domain")
                }

                if (`object`.has("article_image")) {
                    xmppInfoModel.imageUrl = `object`.getString("article_image")
                }
                xmppInfoModel.url = `object`.getString("article_url")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Every key is optional, so only input that is not JSON, or a value of the wrong type, stops
     * the later fields. extension receives the whole "audioFileNameWithExtension" value as stored.
     */
    private fun updateAudioAdditionalInfo(entity: MessageEntity, xmppInfoModel: XMPPInfoModel) {
        try {
            if (!entity.additionalInfo.isNullOrEmpty() && entity.additionalInfo!!.isNotEmpty()) {
                val `object` = JSONObject(entity.additionalInfo!!)

                if (`object`.has("audioFileName")) {
                    xmppInfoModel.filename = `object`.getString("audioFileName")
                }
                if (`object`.has("audioFileNameWithExtension")) {
                    xmppInfoModel.extension =
                        `object`.getString("audioFileNameWithExtension")
                }
                if (`object`.has("audioDuration")) {
                    xmppInfoModel.duration = `object`.getString("audioDuration")
                }
                if (`object`.has("audioFileSize")) {
                    xmppInfoModel.size = `object`.getString("audioFileSize")
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * "contactData" and "dorvavioContactDetails" are JSON strings nested inside the outer JSON.
     * Gson decodes them: contactData as an array of ContactDatum that is converted to a list, and
     * dorvavioContactDetails as a single object.
     */
    private fun updateContactAdditionalInfo(entity: MessageEntity, xmppInfoModel: XMPPInfoModel) {
        val `object`: JSONObject
        try {
            if (!entity.additionalInfo.isNullOrEmpty() && entity.additionalInfo!!.isNotEmpty()) {
                `object` = JSONObject(entity.additionalInfo!!)

                if (`object`.has("contactName")) {
                    xmppInfoModel.contactName = `object`.getString("contactName")
                }
                if (`object`.has("contactData")) {
                    xmppInfoModel.contactInfo =
                        GsonParser.getInstance().gson.fromJson(`object`.getString("contactData"), Array<ContactDataInfo.ContactDatum>::class.java)
                            .toList()
                }
                if (`object`.has("mobileNumber")) {
                    xmppInfoModel.mobileNumber = `object`.getString("mobileNumber")
                }

                if (`object`.has("dorvavioContactDetails")) {
                    xmppInfoModel.dorvavioUserInfo =
                        GsonParser.getInstance().gson.fromJson(
                            `object`.getString("dorvavioContactDetails"),
                            ContactDataInfo.DorvavioContactDetails::class.java
                        )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The four keys are read in the order doc_type, doc_size, doc_name, page_no, and all are
     * required. A missing key stops at that point, so the fields after it stay unset.
     */
    private fun updateDocumentAdditionalInfo(entity: MessageEntity, xmppInfoModel: XMPPInfoModel) {
        val `object`: JSONObject
        try {
            if (!entity.additionalInfo.isNullOrEmpty() && entity.additionalInfo!!.isNotEmpty()) {
                `object` = JSONObject(entity.additionalInfo!!)

                xmppInfoModel.type = `object`.getString("doc_type")
                xmppInfoModel.size = `object`.getString("doc_size")
                xmppInfoModel.name = StringEscapeUtils.unescapeJava(
                    `object`.getString("doc_name")
                )
                // page_no is stored as a string and converted to an Int for pageCount.
                xmppInfoModel.pageCount = `object`.getString("page_no").toInt()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
