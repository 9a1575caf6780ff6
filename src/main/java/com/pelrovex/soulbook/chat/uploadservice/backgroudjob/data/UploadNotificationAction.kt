/*
 * One notification button: its icon, its label and the PendingIntent it fires.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data

import android.app.PendingIntent

data class UploadNotificationAction(
    val icon: Int,
    val title: CharSequence,
    val intent: PendingIntent
)
