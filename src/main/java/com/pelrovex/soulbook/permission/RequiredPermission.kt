/*
 * Groups Android permission names per feature. Each call builds a fresh array, and @JvmStatic lets
 * Java callers use these as plain static methods.
 */
package com.pelrovex.soulbook.permission

import android.Manifest
import android.os.Build

/**
 * The runtime permissions the app's features ask for.
 */
object RequiredPermission {

    /**
     * Reading and writing contacts are always asked together.
     */
    @JvmStatic
    fun getContactPermissions(): Array<String> =
        arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    /**
     * From Android 13 the media permissions replace the storage ones.
     */
    @JvmStatic
    fun getStoragePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            /**
             * Images and video only; audio files are not part of this request.
             */
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun getAudioPermissions(): Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * The permissions the home screen needs to sync the phone's contacts.
     */
    @JvmStatic
    fun getPermissions(): Array<String> = getContactPermissions()
}
