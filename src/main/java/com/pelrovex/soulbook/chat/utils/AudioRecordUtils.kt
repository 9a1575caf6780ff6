/*
 * Drives a single MediaRecorder held in shared object state. startRecording resolves the target
 * path, stops any running recorder, then configures, prepares and starts a new one. stopRecording
 * and resetRecording stop and release it. The elapsed time is not measured here: it is pushed in
 * through updateRecordingDuration and read back in whole seconds. Because all state lives in the
 * object, every caller shares the one recorder.
 */
package com.pelrovex.soulbook.chat.utils

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import androidx.core.content.ContextCompat
import com.dorvavio.Utils.Logger
import java.io.File

/**
 * Records one voice note at a time with the microphone into the sent-audio folder, as AAC in an
 * MPEG-4 container, and keeps the length recorded so far.
 */
object AudioRecordUtils {
    /**
     * Set only after start() succeeds and cleared whenever recording stops, so a non-null value is
     * a recorder that was started.
     */
    private var recorder: MediaRecorder? = null
    private var recordingDuration = 0L

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // With no permissions passed, all() over the empty array gives true.
        return permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The path the note with this file name is recorded to, or null without a name.
     */
    @JvmStatic
    fun pathName(context: Context?, fileName: String?): String? {
        // A null or empty name returns before any folder is created.
        if (fileName.isNullOrEmpty()) return null
        val dir = ChatWrapUtils().sentAudioDir
        if (!dir.exists()) dir.mkdirs()
        return File(dir, fileName).absolutePath
    }

    @JvmStatic
    fun getRecordedPath(context: Context?, fileName: String?): String? = pathName(context, fileName)

    /**
     * Starts recording into the file of this name; a recording already running is stopped first.
     * A recorder that can't start is logged and released.
     */
    @JvmStatic
    fun startRecording(context: Context?, fileName: String?) {
        val path = pathName(context, fileName) ?: return
        resetRecording()
        recordingDuration = 0
        // The MediaRecorder(Context) constructor exists from API 31. Below that, or without a
        // context, the no-argument constructor is used.
        val newRecorder = if (Build.VERSION.SDK_INT >= 31 && context != null) MediaRecorder(context) else MediaRecorder()
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare() and start(). Calling them out of order throws IllegalStateException, which
            // the catch below logs.
            newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            newRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            newRecorder.setOutputFile(path)
            newRecorder.prepare()
            newRecorder.start()
            recorder = newRecorder
        } catch (e: Exception) {
            Logger.logException(e)
            // On failure recorder stays null, since resetRecording already cleared it, and the
            // half-set recorder is freed.
            newRecorder.release()
        }
    }

    /**
     * Stops the recording and keeps the file.
     */
    @JvmStatic
    fun stopRecording() {
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // A recording stopped before any audio arrived leaves an unusable file.
                Logger.logException(e)
            }
            it.release()
        }
        // Cleared even when stop() threw, so the next start never reuses a released recorder.
        recorder = null
    }

    @JvmStatic
    fun resetRecording() {
        stopRecording()
    }

    @JvmStatic
    fun updateRecordingDuration(ms: Long) {
        recordingDuration = ms
    }

    /**
     * The recorded length in whole seconds.
     */
    @JvmStatic
    fun getRecordingDuration(): String = (recordingDuration / 1000).toString()
}
