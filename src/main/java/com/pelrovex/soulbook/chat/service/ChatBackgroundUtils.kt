/*
 * Downloads a chat wallpaper image over HTTP, decodes it and keeps a JPEG copy in app storage.
 * downloadBackground blocks on the network, so it must run off the main thread. It hands the
 * bitmap to saveBitmap before returning a drawable. saveBitmap records the saved file's name in
 * shared preferences only after the write succeeds.
 */
package com.pelrovex.soulbook.chat.service

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.dorvavio.Utils.Logger
import com.evrilor.chatsdk.utils.FirebaseUtils
import com.pelrovex.soulbook.SoulBookApplication
import com.pelrovex.soulbook.util.SharedPreferenceUtil

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar

class ChatBackgroundUtils {
    /**
     * Any failure, including network, decode or save setup errors, is reported and turned into a
     * null result, so callers must handle null.
     */
    fun downloadBackground(url: String): Drawable? {
        try {
            val url = URL(url)
            val connection = url.openConnection() as HttpURLConnection
            connection.connect()
            val input = connection.inputStream
            val bitmap: Bitmap = BitmapFactory.decodeStream(input)
            saveBitmap(bitmap)

            // System resources are used for the drawable, so it is created without an app context.
            return BitmapDrawable(Resources.getSystem(),bitmap)
        } catch (e: Exception) {
            FirebaseUtils.logException(e,"Chat bg image download failure")
            return null
        }
    }

    fun saveBitmap(bitmap: Bitmap) {
        var outStream: FileOutputStream? = null
        try {
            val dirDownloads = SoulBookApplication.getInstance().storageDirectory
            val destDir = File(dirDownloads.absolutePath +
                    "/Dorvavio/Media/Private/Wallpaper/")
            // Names have one-second resolution, so two saves in the same second reuse the same
            // name, and the second save overwrites the first file.
            val newImageName = "IMG_" + SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().time) + ".jpg"
            if (!destDir.exists()) {
                destDir.mkdirs()
            }
            val dest = File(destDir, newImageName)
            if (!dest.exists()) {
                dest.createNewFile()
            }

            outStream = FileOutputStream(dest)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
            outStream.flush()
            outStream.close()
            // The preference is updated only after compress, flush and close have finished; a
            // failure earlier jumps to the catch and leaves the previous wallpaper name in place.
            SharedPreferenceUtil.getInstance2().setChatWallpaperName(newImageName)
        } catch (e: Exception) {
            Logger.logException(e)
        }finally {
            try {
                outStream?.flush()
                outStream?.close()
            }catch (e:Exception){
                Logger.logException(e)
            }
        }
    }
}
