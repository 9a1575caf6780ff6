/*
 * Holds one app-wide storage directory, the first external media directory. initScopedStorage
 * chooses it and passes the same File to VoiceCallManager and DorvavioCropStorageAccess, and
 * getStorageDir returns it afterwards.
 */
package com.pelrovex.soulbook.chat.utils

import android.content.Context
import android.os.Environment
import com.pritelor.android.core.service.VoiceCallManager
import com.yalantis.ucrop.util.DorvavioCropStorageAccess
import java.io.File

class ScopedStorageAccess {
    private var storageDir: File? = null

    fun initScopedStorage(context: Context) {
        // Null when the context reports no media directory, and that null is still passed to both
        // managers.
        storageDir = context.externalMediaDirs?.firstOrNull()?.absoluteFile
        VoiceCallManager.getInstance().setScopedStorage(storageDir)
        DorvavioCropStorageAccess.getInstance().setScopedStorage(storageDir)
    }

    // Falls back to the shared external storage root when no scoped directory is set
    fun getStorageDir(): File {
        return storageDir ?: Environment.getExternalStorageDirectory()
    }


    companion object {
        private var instance = ScopedStorageAccess()

        @JvmStatic
        fun getInstance() = instance
    }
}
