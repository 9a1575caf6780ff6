package com.evrilor.chatsdk.pojo

import java.util.Date

data class ChatPrivacySetting(
    val privacyType: String,
    var privacyEnable: Boolean = false,
    var updatedAt: Date
)
