/*
 * Sends a feedback form to the profile API and maps the images the server returns onto the
 * caller's attachments. uploadFeedback only unwraps the PostAttachment and calls submitFeedback.
 * submitFeedback builds the form fields on the calling thread, then runs the POST on an IO
 * coroutine. Every outcome (success map, network error or exception in the request) is posted back
 * to the Callback on the main thread. An exception while building the fields is only logged, and
 * the callback is never called.
 */
package com.pelrovex.soulbook.feedback.presenter

import android.os.Build
import com.dorvavio.Utils.Logger
import com.dorvavio.model.FeedbackResponse
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser
import com.pelrovex.soulbook.feedback.model.Attachment
import com.pelrovex.soulbook.feedback.model.PostAttachment
import com.pelrovex.soulbook.networkservice.NetworkConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeedbackApiPresenter {

    /**
     * Parent of every request coroutine launched through scope.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    // Delivers the callback results on the main thread
    private val mainScope = CoroutineScope(Dispatchers.Main)

    fun uploadFeedback(
        postAttachment: PostAttachment?,
        attachment: ArrayList<Attachment>?,
        callback: Callback<HashMap<String, Attachment>>
    ) {
        // postAttachment must be non-null: the !! throws here, outside submitFeedback's try, so
        // the caller gets the exception.
        submitFeedback(postAttachment!!, attachment, callback)
    }

    fun submitFeedback(
        postAttachment: PostAttachment,
        attachment: ArrayList<Attachment>?,
        callback: Callback<HashMap<String, Attachment>>
    ) {
        try {

            val params: HashMap<String, Any> = HashMap()
            params["Platform"] = "1"
            params["Message"] = postAttachment.message
            params["Category"] = postAttachment.category
            params["Email"] = postAttachment.emailAddress
            params["OSVersion"] = Build.VERSION.RELEASE
            params["PhoneModel"] = Build.MODEL
            val imageNames = postAttachment.imageNames
            if (imageNames != null) {
                if (imageNames.size > 0) {
                    // Indexed field names, so [a.png, b.png] becomes ImageNames[0] = a.png and
                    // ImageNames[1] = b.png.
                    for (i in 0 until imageNames.size) {
                        params["ImageNames[$i]"] = imageNames[i]
                    }
                }
            }

            scope.launch {
                try {
                    RestNetworkBuilder().setRequestType(RestRequestType.POST)
                        .setHeaderParams(
                            FetchDefaultHeader.buildHeaders(
                                TokenProvider.getToken(DomainType.PROFILE)!!
                            )
                        )
                        .setBaseUrl("https://profileapi.example/")
                        .setUrl("api/Feedback/Add")
                        .setBodyParams(params)
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onSuccess(response: JsonElement?, statusCode: Int) {
                                // Parsing and the callback run on mainScope, so the caller's
                                // onSuccess is delivered on the main thread.
                                mainScope.launch {
                                    val resp: HashMap<String, Attachment> = HashMap()
                                    if (response != null) {
                                        val feedbackResponse = GsonParser.getInstance().getGSON().fromJson(response.toString(), FeedbackResponse::class.java)
                                        if (feedbackResponse.images != null && feedbackResponse.images.size > 0) {
                                            val images = feedbackResponse.images
                                            // Images are matched to attachments by position. With
                                            // two attachments and images [X, Y], attachment[0]
                                            // takes X's id and upload URL and attachment[1] takes
                                            // Y's; the result maps each image id to its
                                            // attachment. The caller's Attachment objects are
                                            // changed in place.
                                            for (i in 0 until images.size) {
                                                val image = images.get(i)
                                                if (attachment != null && attachment.size > 0) {
                                                    attachment[i].imageId = image.imageId
                                                    attachment[i].uploadUrl = image.uploadUrl
                                                    resp[image.imageId] = attachment[i]
                                                }
                                            }
                                        }
                                    }
                                    // A null body or an empty images list still counts as success,
                                    // with an empty map.
                                    callback.onSuccess(resp, NetworkConstants.UNUSED_RESPONSE_CODE)
                                }
                            }

                            override fun onError(error: NetworkError) {
                                mainScope.launch { callback.onError(error) }
                            }
                        })
                } catch (e: Exception) {
                    mainScope.launch { callback.onException(e) }
                }

            }

        } catch (e: Exception) {
            // Reached only for failures before launch; the callback is not invoked on this path.
            Logger.logException(e)
        }
    }


}
