/*
 * Turns a request to create a clip into uploads and then a create call against the clips service,
 * with the work running off the main thread under JobIntentService. onHandleWork picks the stage
 * from the intent's extras. With no additional info, it fetches upload targets and starts the byte
 * uploads. With info and the uploaded flag, it posts the clip. Every call to the clips service
 * goes through post, which attaches a token header and sends any error to failed, so the screen's
 * callback gets onSuccess or onError on the UI thread.
 */
package com.pelrovex.soulbook.chat.uploadservice

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.pelrovex.soulbook.chat.model.SelraRioAdditionalInfo
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.protocols.binary.BinaryUploadRequest
import com.pelrovex.soulbook.chat.uploadservice.backgroudjob.protocols.binary.SelraRioUploadRequest
import com.selrario.app.ClipsCallbackManager
import com.selrario.app.audiorecorder.util.AndroidUtils
import com.selrario.app.database.ClipsDataProvider
import com.selrario.app.database.model.ClipsStatusCheck
import com.selrario.app.database.model.CreateClips
import `in`.dorvavio.mobile.R
import java.io.File
import java.util.UUID

/**
 * Work is queued with job id 223; both arguments to enqueue must be non-null or the call throws.
 * A new clip's work comes twice: first its mixed audio (and cover picture) get upload targets from
 * the clips service and are uploaded; once the audio is stored, the upload hands back its
 * additional info and the clip is posted. The screen hears of it through CreateClipsCallBacks.
 */
class CreateSelraRioService : JobIntentService() {
    companion object {
        private const val CLIPS_API = "https://social.example/"

        fun enqueue(context: Context?, intent: Intent?) {
            enqueueWork(
                context!!,
                CreateSelraRioService::class.java, 223, intent!!
            )
        }
    }

    /**
     * A missing "uploaded" extra counts as false, so a second pass that carries info without that
     * flag ends in the upload-failed message and no create call.
     */
    override fun onHandleWork(intent: Intent) {
        val info = intent.getStringExtra("selrario_additional_info")
        if (info == null) {
            upload(intent)
        } else if (!intent.getBooleanExtra("uploaded", false)) {
            failed(getString(R.string.clip_upload_failed))
        } else {
            create(Gson().fromJson(info, SelraRioAdditionalInfo::class.java))
        }
    }

    /**
     * The audio target is requested first, and its objectId is written into createClips before any
     * upload starts, so it travels with the clip. The image target is requested only after the
     * audio target has arrived.
     */
    private fun upload(intent: Intent) {
        val createClips = Gson().fromJson(intent.getStringExtra("CREATE_CLIPS"), CreateClips::class.java)
        // The !! throws if the intent has no audio path. A missing image path only means no cover
        // is uploaded.
        val audio = intent.getStringExtra("AUDIO_FILE")!!
        val image = intent.getStringExtra("IMAGE_FILE")
        post("api/Clips/UploadTarget", hashMapOf("FileName" to File(audio).name)) { audioTarget ->
            createClips.objectId = audioTarget.asJsonObject["objectId"].asString
            if (image == null) {
                startUpload(createClips, audio, audioTarget.asJsonObject["signedUrl"].asString, null, null)
            } else {
                post("api/Clips/UploadTarget", hashMapOf("FileName" to File(image).name)) { imageTarget ->
                    val target = imageTarget.asJsonObject
                    // The cover is sent on its own request that is started but not awaited. Each
                    // upload gets a fresh random UUID as its id.
                    BinaryUploadRequest(applicationContext, target["signedUrl"].asString, UUID.randomUUID().toString())
                        .setMethod("PUT").addHeader("x-ms-blob-type", "BlockBlob").setFileToUpload(image).startUpload()
                    // The image target's url and objectId are passed by position into the
                    // imageServerUrl and imageStorageUrl parameters.
                    startUpload(createClips, audio, audioTarget.asJsonObject["signedUrl"].asString, target["url"].asString, target["objectId"].asString)
                }
            }
        }
    }

    /**
     * Both image values are null for a clip without a cover. The audio request carries createClips
     * so the finished upload can return it inside the additional info.
     */
    private fun startUpload(createClips: CreateClips, audio: String, audioUrl: String, imageServerUrl: String?, imageStorageUrl: String?) {
        SelraRioUploadRequest(applicationContext, audioUrl, imageServerUrl, UUID.randomUUID().toString())
            .withCreateClips(createClips).withAudioFile(audio, imageStorageUrl)
            .setMethod("PUT").addHeader("x-ms-blob-type", "BlockBlob").startUpload()
    }

    /** The clip's record; it is kept as uploading until the service says it is ready to play. */
    private fun create(info: SelraRioAdditionalInfo) {
        // createClips goes through a JSON tree so imageStorageUrl can be added only when present,
        // then becomes a map because post takes a HashMap. Gson reads numbers into such a map as
        // Double, so 5 is sent as 5.0.
        val body = Gson().toJsonTree(info.createClips).asJsonObject
        info.imageStorageUrl?.let { body.addProperty("imageStorageUrl", it) }
        @Suppress("UNCHECKED_CAST")
        post("api/Clips/Create", Gson().fromJson(body, HashMap::class.java) as HashMap<String, Any>) { response ->
            val clip = response.asJsonObject
            // The local record takes its id and description from the create response and starts in
            // PROCESSING.
            val status = ClipsStatusCheck()
            status.id = clip["id"].asInt
            status.description = clip["description"].asString
            status.status = "PROCESSING"
            // The record is saved before onSuccess fires, so a listener that reads the database
            // already finds the new clip.
            AndroidUtils.runOnUIThread {
                ClipsDataProvider().saveClipsStatusCheck(listOf(status))
                ClipsCallbackManager.getInstance().createClipsCallBacks?.onSuccess()
            }
        }
    }

    /**
     * The error may be null, for example when the network error carries no message. If no callback
     * is registered, nothing happens.
     */
    private fun failed(error: Any?) {
        AndroidUtils.runOnUIThread { ClipsCallbackManager.getInstance().createClipsCallBacks?.onError(error) }
    }

    /**
     * The token for the clips domain is read again on every call, not cached here.
     */
    private fun post(path: String, body: HashMap<String, Any>, onSuccess: (JsonElement) -> Unit) {
        RestNetworkBuilder().setRequestType(RestRequestType.POST)
            .setHeaderParams(FetchDefaultHeader.buildHeaders(TokenProvider.getTokenString(DomainType.CLIPS)))
            .setBaseUrl(CLIPS_API).setUrl(path).setBodyParams(body)
            .execute(object : RestNetworkListener {
                override fun onSuccess(body: JsonElement?, requestCode: Int) {
                    // The !! throws if a success arrives with no body.
                    onSuccess(body!!)
                }

                override fun onError(error: NetworkError) {
                    failed(error.error?.message)
                }
            })
    }
}
