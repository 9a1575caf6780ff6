/*
 * Collects local media paths into mediaPaths, either from the intent or from the document picker.
 * It shows the first path with a count and, on send, turns every path into a PreviewMedia result.
 * onCreate picks the route: a gallery action with no supplied paths opens the picker, any other
 * call with no paths closes, and supplied paths are shown at once. The picker callback fills the
 * same list, so both routes end in showMedia or finish.
 */
package com.pelrovex.soulbook.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.dorvavio.model.PreviewMedia
import com.google.gson.Gson
import com.pelrovex.soulbook.base.BaseActivity
import com.pelrovex.soulbook.chat.utils.FileUtils
import `in`.dorvavio.mobile.R
import java.io.File

/**
 * Shows the media about to be sent in a thread with a caption field. The intent's action tells
 * where the media comes from: GALLERY_PICK opens the system picker first, while CAMERA_CAPTURED
 * and GIF bring their files in "media_list". Send returns the items as "SELECTED_MEDIA_DATA", a
 * JSON list of PreviewMedia (media type 1 image, 2 video, 3 GIF).
 */
class ChatMediaPreviewActivity : BaseActivity() {

    /**
     * Intent actions the caller sets to say where the media came from.
     */
    companion object {
        const val GALLERY_PICK = "gallery_pick"
        const val CAMERA_CAPTURED = "camera_captured"
        const val GIF = "gif_pick"
    }

    /**
     * Paths are kept in the order received, and the first entry is the one previewed.
     */
    private val mediaPaths = ArrayList<String>()

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            // The picker may return more than one send can carry; the rest is dropped with a note.
            if (uris.size > Constants.MAX_ATTACHMENT_COUNT) {
                EvriLorUtils.showToast(
                    this, getString(R.string.max_media_count_error, Constants.MAX_ATTACHMENT_COUNT.toString()), true
                )
            }
            // Example: picking 13 items shows the toast and keeps the first 10. Any of those whose
            // path cannot be resolved are dropped as well. A cancelled picker gives an empty list
            // and closes the screen.
            uris.take(Constants.MAX_ATTACHMENT_COUNT)
                .mapNotNull { FileUtils.getPathFromUri(this, it) }
                .forEach { mediaPaths.add(it) }
            if (mediaPaths.isEmpty()) finish() else showMedia()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_media_preview)
        requireViewById<TextView>(R.id.media_preview_title).text = intent.getStringExtra("receiver_name")
        requireViewById<EditText>(R.id.media_preview_caption).setText(intent.getStringExtra("input_caption_text"))
        requireViewById<ImageButton>(R.id.media_preview_close).setOnClickListener { finish() }
        requireViewById<ImageButton>(R.id.media_preview_send).setOnClickListener { sendMedia() }

        intent.getStringArrayListExtra("media_list")?.let { mediaPaths.addAll(it) }
        if (intent.action == GALLERY_PICK && mediaPaths.isEmpty()) {
            galleryLauncher.launch(arrayOf("image/*", "video/*"))
        } else if (mediaPaths.isEmpty()) {
            finish()
        } else {
            showMedia()
        }
    }

    private fun showMedia() {
        Glide.with(this).load(File(mediaPaths[0])).into(requireViewById<ImageView>(R.id.media_preview_image))
        requireViewById<TextView>(R.id.media_preview_count).text =
            resources.getQuantityString(R.plurals.media_preview_count, mediaPaths.size, mediaPaths.size)
    }

    // The caption goes with every item of this send.
    private fun sendMedia() {
        val caption = requireViewById<EditText>(R.id.media_preview_caption).text.toString().trim()
        val selected = mediaPaths.map { path ->
            PreviewMedia().apply {
                filePath = path
                // The GIF action is checked before the file test, so media picked as a GIF is
                // never typed as video or image.
                mediaType = when {
                    intent.action == GIF -> 3
                    FileUtils.isVideoFile(path) -> 2
                    else -> 1
                }
                this.caption = caption
            }
        }
        setResult(Activity.RESULT_OK, Intent().putExtra("SELECTED_MEDIA_DATA", Gson().toJson(selected)))
        finish()
    }
}
