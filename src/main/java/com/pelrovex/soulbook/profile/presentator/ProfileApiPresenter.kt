/*
 * Runs profile network operations: fetching a user's profile by id, updating name and biodata,
 * logging out of web sessions, and uploading a profile image and then refreshing the stored
 * profile. Requests start on ioScope, and results are posted to the caller's Callback through
 * mainScope. For an image, the path is compressAndUploadImage, then uploadImageFile and
 * OnBoardingPresenter.uploadMediaContent; on success, getProfileImageFromServer fetches the
 * profile, stamps and saves it, and answers the caller. Every request built here sends headers
 * from the PROFILE-domain token and adds MaxRetryCountInterceptor(2).
 */
package com.pelrovex.soulbook.profile.presentator

import android.net.Uri
import com.dorvavio.Utils.Logger
import com.dorvavio.Utils.SharedPrefUtils
import com.dorvavio.model.Profile
import com.dorvavio.model.User
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.pelrovex.soulbook.chat.utils.Compressor
import com.pelrovex.soulbook.networkservice.NetworkConstants
import com.pelrovex.soulbook.registration.presenter.OnBoardingPresenter
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileApiPresenter {
    /**
     * Parent job for ioScope launches. mainScope gets its own job, so cancelling this one does not
     * stop deliveries already queued on the main thread.
     */
    private val job = Job()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Picks the file to upload from the Uri and hands it to uploadImageFile, so the caller's
     * onSuccess receives the refreshed Profile and not the raw upload response.
     */
    fun compressAndUploadImage(
        selectedImage: Uri,
        size: Int,
        callback: Callback<Any>
    ) {
        // File size in KB; the image is compressed only when it exceeds the given size
        val fileSize: Int = File(selectedImage.path).length().div(1024).toString().toInt()
        try {
            // The size is in whole KB because integer division truncates: a 1500-byte file counts
            // as 1. With size 1024, a 2560 KB file is compressed at quality 70 and an 800 KB file
            // is uploaded from its original path.
            val selectedImagePath = if (fileSize > size) {
                Compressor().setQuality(70).compress(File(URI(selectedImage.toString()))).absolutePath
            } else {
                selectedImage.path
            }
            uploadImageFile(callback, File(selectedImagePath))
        } catch (use: URISyntaxException) {
            Logger.logException(use)
            callback.onException(use)
        } catch (exp: IOException) {
            Logger.logException(exp)
            callback.onException(exp)
        }
    }

    /**
     * Posts a body of the form {"Ids": [userId]} and parses the reply as a JSON array of User.
     */
    fun getProfileDetails(userId: String, callback: Callback<User>) {
        ioScope.launch {
            try {
                val query = HashMap<String, Any>()
                query["Ids"] = listOf(userId)
                // A missing token makes the !! throw. That failure, like any other thrown while
                // building or starting the request, reaches the catch below and is delivered as
                // onException on the main thread.
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.POST)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(TokenProvider.getToken(DomainType.PROFILE)!!))
                    .setBaseUrl("https://profileapi.service.example/")
                    .setBodyParams(query)
                    .setUrl("api/Users/ProfileOfUsers")
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        override fun onSuccess(response: JsonElement?, code: Int) {
                            val type = object : TypeToken<List<User>>() {}.type
                            val users = Gson().fromJson<List<User>>(response, type).toList().toMutableList()
                            mainScope.launch {
                                // Only the first entry is passed on; an empty list is reported as
                                // an exception.
                                val user = users.firstOrNull()
                                if (user != null) callback.onSuccess(user, code)
                                else callback.onException(NoSuchElementException("No profile for $userId"))
                            }
                        }

                        override fun onError(error: NetworkError) {
                            mainScope.launch {
                                callback.onError(error)
                            }
                        }
                    })
            } catch (e: Exception) {
                mainScope.launch {
                    callback.onException(e)
                }
            }
        }
    }

    /**
     * Fetches the current profile through OnBoardingPresenter.getProfile and answers on the main
     * thread.
     */
    fun getProfileImageFromServer(callback: Callback<Any>) {
        val onBoardingPresenter = OnBoardingPresenter()
        onBoardingPresenter.getProfile(object : Callback<Any> {
            override fun onSuccess(response: Any, code: Int) {
                mainScope.launch {
                    // A null response means none of the caller's callback methods is invoked for
                    // this request.
                    val profile = response as Profile?
                    val userId = SharedPrefUtils.getInstance().userId
                    if (profile != null) {
                        // The userId comes from SharedPrefUtils rather than the response. The
                        // update time is the current epoch milliseconds. Both are set before
                        // saveUser, so the cached copy carries them too.
                        profile.userId = userId
                        profile.updateAt = Calendar.getInstance().timeInMillis
                        SharedPrefUtils.getInstance().saveUser(profile)
                        callback.onSuccess(profile, NetworkConstants.UNUSED_RESPONSE_CODE.toInt())
                    }
                }
            }

            override fun onError(error: NetworkError) {
                mainScope.launch {
                    callback.onError(error)
                }
            }

            override fun onException(exception: Exception) {
                mainScope.launch {
                    callback.onException(exception)
                }
            }
        })
    }

    /**
     * Sends a PUT with no body. The response content is ignored, and success reports Unit with
     * UNUSED_RESPONSE_CODE.
     */
    fun logoutFromWeb(callback: Callback<Unit>) {
        ioScope.launch {
            try {
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.PUT)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(TokenProvider.getToken(DomainType.PROFILE)!!))
                    .setBaseUrl("https://profileapi.service.example/")
                    .setUrl("api/identity/logoutAllWeb")
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        override fun onSuccess(response: JsonElement?, code: Int) {
                            mainScope.launch {
                                callback.onSuccess(Unit, NetworkConstants.UNUSED_RESPONSE_CODE.toInt())
                            }
                        }

                        override fun onError(error: NetworkError) {
                            mainScope.launch {
                                callback.onError(error)
                            }
                        }
                    })
            } catch (e: Exception) {
                mainScope.launch {
                    callback.onException(e)
                }
            }
        }
    }

    /**
     * Sends only Name, LastName and Biodata.
     */
    fun profileUpdate(user: User, callback: Callback<User>) {
        ioScope.launch {
            try {
                val body = HashMap<String, Any>()
                // A null field is sent as an empty string; for example, a null lastName becomes
                // "LastName": "".
                body["Name"] = user.name ?: ""
                body["LastName"] = user.lastName ?: ""
                body["Biodata"] = user.biodata ?: ""
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.PUT)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(TokenProvider.getToken(DomainType.PROFILE)!!))
                    .setBaseUrl("https://profileapi.service.example/")
                    .setUrl("api/Users/UpdateInfo")
                    .setBodyParams(body)
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        override fun onSuccess(response: JsonElement?, code: Int) {
                            mainScope.launch {
                                // The caller gets back the same User it passed in, not data parsed
                                // from the server reply.
                                callback.onSuccess(user, NetworkConstants.UNUSED_RESPONSE_CODE.toInt())
                            }
                        }

                        override fun onError(error: NetworkError) {
                            mainScope.launch {
                                callback.onError(error)
                            }
                        }
                    })
            } catch (e: Exception) {
                mainScope.launch {
                    callback.onException(e)
                }
            }
        }
    }

    /**
     * Forwards errors and exceptions directly, without switching to mainScope, so they arrive on
     * whichever thread OnBoardingPresenter calls back on. A successful upload triggers
     * getProfileImageFromServer, so the caller's onSuccess fires only after the profile is
     * refetched and saved.
     */
    fun uploadImageFile(callback: Callback<Any>, file: File) {
        val onBoardingPresenter = OnBoardingPresenter()
        onBoardingPresenter.uploadMediaContent(file, object : Callback<Any> {
            override fun onError(error: NetworkError) {
                callback.onError(error)
            }

            override fun onSuccess(response: Any, code: Int) {
                getProfileImageFromServer(callback)
            }

            override fun onException(exception: Exception) {
                callback.onException(exception)
            }
        })
    }
}
