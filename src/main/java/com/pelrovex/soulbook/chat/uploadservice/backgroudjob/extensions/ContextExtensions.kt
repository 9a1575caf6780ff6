/*
 * Builds the cancel broadcast for an upload, and tests whether a wallpaper name is a web address.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.extensions

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.UploadServiceConfig

/**
 * A broadcast that cancels the upload with this id; one per upload id.
 */
fun Context.getCancelUploadIntent(uploadId: String): PendingIntent {
    // The action and package match the receiver that UploadServiceConfig.initialize registers, and
    // that receiver reads this upload id extra.
    val intent = Intent(UploadServiceConfig.cancelAction(this))
        .setPackage(packageName)
        .putExtra(UploadServiceConfig.EXTRA_UPLOAD_ID, uploadId)
    // The upload id's hash is the request code, so each id gets its own PendingIntent.
    // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
    return PendingIntent.getBroadcast(
        this, uploadId.hashCode(), intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

fun Activity.buildPendingIntent(uploadId: String): PendingIntent = getCancelUploadIntent(uploadId)

/**
 * A wallpaper that is not stored locally can be fetched only when its name is a web address.
 */
fun String.isWallpaperName(): Boolean = URLUtil.isNetworkUrl(this)
