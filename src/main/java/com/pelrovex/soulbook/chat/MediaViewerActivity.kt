/*
 * Shows the media messages of one chat thread as swipeable pages, lets the user save the visible
 * image or video to the gallery, and returns the visible message when leaving. onCreate reads a
 * thread id and a JSON-encoded selected message from the intent, loads the thread's media messages
 * on the IO dispatcher, then builds the pager on the main thread. While fragments are created, the
 * selected message's messageId picks the starting page, which restorePagerPosition then applies.
 * The loaded messages list is shared state: getEntityAt maps pager positions onto it for saving,
 * the toolbar title and the back result.
 */
package com.pelrovex.soulbook.chat

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.dorvavio.Utils.Logger
import com.dorvavio.model.PreviewMedia
import com.google.gson.Gson
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.pelrovex.soulbook.base.BaseActivity
import com.pelrovex.soulbook.camera.view.util.ImageUtil
import com.pelrovex.soulbook.chat.mediapreview.ChatMediaFragment
import com.pelrovex.soulbook.chat.mediapreview.ChatMediaPagerAdapter
import com.pelrovex.soulbook.chat.utils.ChatFileUtils
import com.pelrovex.soulbook.stories.listeners.MediaSaveListener
import `in`.dorvavio.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

class MediaViewerActivity : BaseActivity() {
    private var viewPager: ViewPager? = null
    private var toolbarTitle: TextView? = null
    private var backButton: ImageView? = null
    private var downloadButton: ImageView? = null
    private var pagerAdapter: ChatMediaPagerAdapter? = null
    private var previewMedia: ArrayList<PreviewMedia> = arrayListOf()
    private var initialPosition = 0
    private var messages: ArrayList<MessageEntity>? = null
    private var selectedMessage: MessageEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_viewer)
        Logger.debug("media---> onCreate")
        viewPager = findViewById(R.id.viewPagerMedia)
        toolbarTitle = findViewById(R.id.toolbarTitle)
        downloadButton = findViewById(R.id.ivDownload)
        backButton = findViewById(R.id.ivBack)
        downloadButton?.setOnClickListener { onDownloadClicked(it) }
        backButton?.setOnClickListener { onBackClicked(it) }
        val threadId = intent.getStringExtra("threadId")
        val mediaMsg = intent.getStringExtra("media")
        // Only the messageId of this deserialized message is read later, to choose which page
        // opens first.
        selectedMessage = Gson().fromJson(mediaMsg, MessageEntity::class.java)
        // The repository query runs off the main thread; the pager is built only after it returns,
        // so the list is not in place before then.
        lifecycleScope.launch(Dispatchers.IO) {
            // The result is stored in the field because getEntityAt later reads it for every
            // position lookup.
            messages = MessageRepo.getMediaMessage(threadId.orEmpty()) as ArrayList<MessageEntity>?
            Logger.debug("media---> ${messages?.size}")
            // Adapter and view changes must happen on the main thread, hence the switch back
            // before setupPager.
            withContext(Dispatchers.Main) {
                setupPager(messages)
            }
        }

    }

    /**
     *
     * create and add fragment to view pager
     *
     * @param messages messages to show in preview
     * */
    private fun setupPager(messages: ArrayList<MessageEntity>?) {
        val intValue = pagerAdapter?.count
        // If an adapter already holds pages, the new fragments are appended to it; otherwise a new
        // adapter replaces it, and BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible
        // page reach the resumed state.
        if (messages != null && pagerAdapter != null && intValue!! > 0) {
            pagerAdapter?.addItems(createPreviewFragments(messages))
        } else {
            pagerAdapter = ChatMediaPagerAdapter(
                supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, messages?.let { createPreviewFragments(it) }
            )
            viewPager?.adapter = pagerAdapter
        }
        val adapterCount = viewPager?.adapter?.count
        Logger.debug("media---> adapter count - $adapterCount")
        // createPreviewFragments must run before this, because it is what sets initialPosition.
        restorePagerPosition()
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                //Not required
            }

            override fun onPageSelected(position: Int) {
                Logger.debug("media---> onPageSelected - $position")
                // Keeps the toolbar title in step with swipes; the first page's title is set by
                // restorePagerPosition instead.
                updateSenderName(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                //Not required
            }
        })
    }

    /**
     *
     * Click listener for download icon
     *
     * @param view icon to press
     * */
    private fun onDownloadClicked(view: View) {
        saveCurrentMedia()
    }

    private fun saveCurrentMedia() {
        // The pager position is used directly as an index into messages.
        val entity = getEntityAt(viewPager?.currentItem)

        // The when yields a Pair of path and type tag, or null, and the elvis return exits when
        // nothing can be saved.
        val (path, mediaType) = when {
            entity is MessageEntity -> {
                val mediaFile = ChatFileUtils.findMediaFile(this, entity.message)
                Log.e("messageDBService -->" , "filePath: ${entity.mediaState}")
                // A file is saved only when it exists on disk as a regular file and its mediaState
                // is not the Downloading value, so a partial download is not copied.
                if(mediaFile != null && mediaFile.isFile && entity.mediaState != MessageEntity.MediaState.Downloading.mediaValue) {
                    when {
                        // Only images and videos get a type tag; any other file falls to null and
                        // nothing is saved.
                        ChatFileUtils.isImageFile(mediaFile.absolutePath) -> mediaFile.absolutePath to IMAGE_PREFIX
                        ChatFileUtils.isVideoFile(mediaFile.absolutePath) -> mediaFile.absolutePath to VIDEO_PREFIX
                        else -> null
                    }
                } else {
                    null
                }
            }

            else -> null
        } ?: return

        if (path.isNotEmpty() && !mediaType.isNullOrEmpty()) saveMediaOnUiThread(path, mediaType)
    }

    private fun getEntityAt(position: Int?): MessageEntity? {
        val list = messages ?: return null
        // Positions at or past the end, or a null position when the pager is missing, give null
        // rather than throwing.
        return if (position != null && position < list.size) {
            list[position]
        } else {
            null
        }
    }


    private fun saveMediaOnUiThread(url: String, type: String) {
        runOnUiThread { saveMediaToGallery(url, this, type) }
    }

    private fun saveMediaToGallery(url: String?, context: MediaViewerActivity, type: String) {
        try {
            // The type tag is passed through to the gallery helper and also picks the toast text
            // in each callback.
            ImageUtil.saveFileToGallery(File(url), context, object : MediaSaveListener {
                override fun onSaveStarted() {
                    // nothing to do yet
                }

                override fun onSaveSucceeded() {
                    Toast.makeText(context, getSaveSuccessMessage(type), Toast.LENGTH_SHORT).show()
                }

                override fun onSaveFailed() {
                    Toast.makeText(context, getSaveFailedMessage(type), Toast.LENGTH_SHORT).show()
                }

            }, type)

        } catch (e: IOException) {
            Logger.logException(e)
            Toast.makeText(context, getSaveFailedMessage(type), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     *
     * Click listener for back icon
     *
     * @param view icon to press
     * */
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // RESULT_OK with the visible message is set only when that message is non-empty; otherwise
        // no result is set before closing.
        val entity = getEntityAt(viewPager?.currentItem)
        if (entity != null && !entity.message.isNullOrEmpty()) {
            val returnIntent = Intent()
            returnIntent.putExtra("SelectedMediaMessage", entity.message)
            setResult(RESULT_OK, returnIntent)
        }
        super.onBackPressed()
    }

    /**
     *
     * After adding fragments to the pager, restore it's position to the previous state or update the sender name
     * */
    private fun restorePagerPosition() {
        // Example: with 5 pages and initialPosition 3 the pager opens on page 3; with 2 pages and
        // initialPosition 3 it falls back to page 0.
        val intValue = pagerAdapter!!.count
        if (intValue > initialPosition) {
            viewPager?.currentItem = initialPosition
        } else {
            viewPager?.currentItem = 0
        }
        // The page listener is not attached yet at this point, so the title for the opening page
        // has to be set here directly.
        updateSenderName(viewPager?.currentItem)

    }

    /**
     *
     * Update sender name based on the position of the current item
     *
     * @param position current item position
     * */
    private fun updateSenderName(position: Int?) {
        val entity = getEntityAt(position)
        val senderName = entity?.senderName
        // A null or empty sender name leaves the previous title in place.
        if (!senderName.isNullOrEmpty()) {
            toolbarTitle?.text = senderName
        }
    }

    /**
     * Create fragments
     *
     * @param chatMessages messages
     * */
    private fun createPreviewFragments(chatMessages: ArrayList<out MessageEntity?>): ArrayList<ChatMediaFragment> {
        val fragments = arrayListOf<ChatMediaFragment>()
        chatMessages.forEachIndexed { index, chat ->
            if (chat != null) {
                // The match compares messageIds and stores the index within chatMessages, counting
                // null entries, so that index is what restorePagerPosition opens.
                if (initialPosition != -1) {
                    val selectedId = selectedMessage?.messageId
                    val currentId = chat.messageId
                    if (selectedMessage != null && !selectedId.isNullOrEmpty() && !currentId.isNullOrEmpty() && selectedId.equals(
                            currentId
                        )
                    ) {
                        initialPosition = index
                    }
                }
                // Null entries are skipped, so no fragment is created for them.
                fragments.add(ChatMediaFragment.newInstance(chat))
            }
        }
        Logger.debug("media---> preview fragments - ${fragments.size}")
        return fragments
    }

    private fun getSaveSuccessMessage(type: String): String {
        // Any unknown type tag falls back to the document success text.
        return when (type) {
            VIDEO_PREFIX -> getString(R.string.video_saved_successfully)
            IMAGE_PREFIX -> getString(R.string.image_saved_successfully)
            DOC_PREFIX -> getString(R.string.document_saved_successfully)
            AUDIO_PREFIX -> getString(R.string.audio_saved_successfully)
            else -> getString(R.string.document_saved_successfully)
        }
    }

    private fun getSaveFailedMessage(type: String): String {
        // DOC_PREFIX has no branch of its own here and uses the document text through the else
        // branch.
        return when (type) {
            VIDEO_PREFIX -> getString(R.string.video_failed_to_save)
            IMAGE_PREFIX -> getString(R.string.image_failed_to_save)
            AUDIO_PREFIX -> getString(R.string.audio_not_saved)
            else -> getString(R.string.document_not_saved)
        }
    }

    /**
     * These tags are the type strings passed to the gallery helper and matched when choosing toast
     * text; only IMG_ and VID_ are produced by saveCurrentMedia.
     */
    companion object {
        private const val IMAGE_PREFIX = "IMG_"
        private const val VIDEO_PREFIX = "VID_"
        private const val AUDIO_PREFIX = "AUD_"
        private const val DOC_PREFIX = "DOC_"
    }
}
