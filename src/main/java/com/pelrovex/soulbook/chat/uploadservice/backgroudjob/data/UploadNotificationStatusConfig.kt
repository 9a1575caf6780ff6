package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * What the notification shows in one state of an upload. [clearOnAction] removes the
 * notification when one of its actions is tapped; [autoClear] removes it as soon as the state is
 * reached.
 */
data class UploadNotificationStatusConfig @JvmOverloads constructor(
    val title: String,
    val message: String,
    val iconResourceID: Int,
    val iconColorInt: Int,
    val largeIcon: Bitmap? = null,
    val clickIntent: PendingIntent? = null,
    val actions: List<UploadNotificationAction> = emptyList(),
    val clearOnAction: Boolean = false,
    val autoClear: Boolean = false
)
