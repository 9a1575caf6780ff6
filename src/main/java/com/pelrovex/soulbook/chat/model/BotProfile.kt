/*
 * Holds a chat bot's thread id, name, handle, picture and update time, all mutable and defaulting
 * to empty or null.
 */
package com.pelrovex.soulbook.chat.model

import java.util.Date

data class BotProfile(
        var chatThreadId:String = "",
        var chatBotName:String?="",
        var handle:String? = "",
        var profilePic:String? = "",
        var updatedAt: Date? = null,
)
