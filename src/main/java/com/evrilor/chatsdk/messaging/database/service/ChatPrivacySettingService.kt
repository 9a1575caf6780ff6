/*
 * Answers privacy questions for one privacy type at a time, using the ChatPrivacySetting read from
 * ChatSharedPreferences on each call. It can say whether the setting is enabled, when it was last
 * updated, or whether a message came after that update. An absent setting and a disabled one give
 * the same answer. The service itself is a lazily created singleton.
 */
package com.evrilor.chatsdk.messaging.database.service

import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.pojo.ChatPrivacySetting
import java.util.Date

class ChatPrivacySettingService {
    companion object {
        private var chatPrivacySettingService: ChatPrivacySettingService? = null

        @JvmStatic
        fun getInstance(): ChatPrivacySettingService {
            if (chatPrivacySettingService == null) {
                chatPrivacySettingService = ChatPrivacySettingService()
            }
            return chatPrivacySettingService!!
        }
    }

    fun checkPrivacyUpdateForMedia(
        privacyType: String,
        messageTimeStamp: Date
    ): Boolean {
        val privacySetting: ChatPrivacySetting? = ChatSharedPreferences.getInstance().getPrivacySetting(
            privacyType
        )
        // True only if the setting exists, is enabled, and the message is strictly later than
        // updatedAt; a message with the same timestamp gives false.
        return (privacySetting != null && privacySetting.privacyEnable && messageTimeStamp.compareTo(
            privacySetting.updatedAt
        ) > 0)
    }

    fun getPrivacySettingUpdateTime(
        privacyType: String
    ): Date? {
        val privacySetting: ChatPrivacySetting? = ChatSharedPreferences.getInstance().getPrivacySetting(
            privacyType
        )
        // An absent setting and a disabled one both give null.
        if (privacySetting != null && privacySetting.privacyEnable) {
            return privacySetting.updatedAt
        }
        return null
    }

    /**
     * This overload ignores updatedAt and only checks that the setting exists and is enabled.
     */
    fun checkPrivacyUpdateForMedia(
        privacyType: String
    ): Boolean {
        val privacySetting: ChatPrivacySetting? = ChatSharedPreferences.getInstance().getPrivacySetting(
            privacyType
        )
        return (privacySetting != null && privacySetting.privacyEnable)
    }
}
