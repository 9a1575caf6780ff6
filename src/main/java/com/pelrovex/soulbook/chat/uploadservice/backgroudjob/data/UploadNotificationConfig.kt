/*
 * Holds the channel, whether final states play a sound, and the look of the progress, success,
 * error and cancelled notifications of one upload.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data

data class UploadNotificationConfig(
    val notificationChannelId: String,
    val isRingToneEnabled: Boolean,
    val progress: UploadNotificationStatusConfig,
    val success: UploadNotificationStatusConfig,
    val error: UploadNotificationStatusConfig,
    val cancelled: UploadNotificationStatusConfig
)
