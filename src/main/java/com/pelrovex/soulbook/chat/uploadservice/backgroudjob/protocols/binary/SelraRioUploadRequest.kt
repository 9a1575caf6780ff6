/*
 * Builds a binary upload tagged "selraRio" that carries one audio file plus extra JSON info.
 * withCreateClips puts the clip data and the image server URL from the constructor into that info
 * and serializes it. withAudioFile then replaces the file list. Calling withCreateClips first lets
 * withAudioFile add the image storage URL to the info; in the reverse order that URL is lost.
 */
package com.pelrovex.soulbook.chat.uploadservice.backgroudjob.protocols.binary

import android.content.Context
import com.selrario.app.database.model.CreateClips
import com.pelrovex.soulbook.chat.model.SelraRioAdditionalInfo
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.data.UploadFile

open class SelraRioUploadRequest(
    context: Context, selrarioUrl: String,
    imageServerUrl: String?, uploadId: String
) :
    BinaryUploadRequest(context, selrarioUrl, uploadId) {

    private var additionalInfo: SelraRioAdditionalInfo? = null
    private var imageServerUrl: String? = null

    init {
        this.imageServerUrl = imageServerUrl
    }

    /**
     * This runs after the first init block, so every request of this class is tagged "selraRio"
     * before any builder call.
     */
    init {
        setUploadType("selraRio")
    }

    override fun setInfo(info: String): BinaryUploadRequest {
        return super.setInfo(info)
    }

    /**
     * Each call builds a new info object, discarding any storage URL set earlier.
     */
    fun withCreateClips(info: CreateClips): SelraRioUploadRequest {
        additionalInfo = SelraRioAdditionalInfo()
        additionalInfo!!.createClips = info
        additionalInfo!!.imageServerUrl = this.imageServerUrl
        setAdditionalInfo(additionalInfo!!.toJson())
        return this
    }

    fun withAudioFile(audioFile: String, imageStorageUrl: String?): SelraRioUploadRequest {
        // Clearing first means the request holds exactly one file, however often this is called.
        getFiles().clear()
        getFiles().add(
            UploadFile(
                audioFile
            )
        )
        if (additionalInfo != null && imageStorageUrl != null) {
            additionalInfo!!.imageStorageUrl = imageStorageUrl
            // The info was handed over as serialized JSON, so the change only takes effect through
            // a fresh toJson string.
            setAdditionalInfo(additionalInfo!!.toJson())
        }
        return this
    }
}
