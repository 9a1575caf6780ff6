/*
 * Runs the onboarding and account requests. Each public entry point launches its work on an
 * IO-dispatched scope, either as a request job given this presenter or as a top-level function,
 * and results reach a Callback on the main scope. OTP verification branches on the user's activity
 * name: the account-settings branch builds its own PUT request here, and every other case runs
 * VerifyOtpRequestJob. Profile picture upload has two steps: the Azure upload reports a string,
 * and on success that string is sent on as the profile media path. Every coroutine launched on the
 * IO scope shares one parent Job.
 */
package com.pelrovex.soulbook.registration.presenter

import android.text.TextUtils
import com.dorvavio.Utils.SharedPrefUtils
import com.dorvavio.model.User
import com.dorvavio.model.VerifyUserRequest
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.services.models.LoggedInUser
import com.dorvavio.services.models.RegisterationDetails
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.JsonElement
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnBoardingPresenter {

    // Requests run on the IO scope; results are handed back on the main scope.
    private val onBoardingPresenterJob = Job()
    /**
     * The parent is a plain Job, so an uncaught exception in any coroutine launched here cancels
     * it. After that, later launches on this scope are cancelled at once.
     */
    private val onBoardingPresenterScope = CoroutineScope(Dispatchers.IO + onBoardingPresenterJob)
    private val presenterScope = CoroutineScope(Dispatchers.Main)

    /**
     * The request classes in this package hand their results back through this, on the main scope.
     */
    internal val ioScope: CoroutineScope get() = presenterScope

    /**
     * Sends country code, mobile number, OTP and device token as a PUT body to the account-change
     * endpoint. The request is authorized with the profile-domain token and uses a retry
     * interceptor given a count of 2.
     */
    private fun accountChangeVerifyOtp(
        user: User,
        request: VerifyUserRequest,
        callback: Callback<User>
    ) {
        onBoardingPresenterScope.launch {
            try {
                var params: java.util.HashMap<String, String> = HashMap<String, String>()
                params["CountryCode"] = request.countryCode
                params["MobileNumber"] = request.mobileNumber
                params["Otp"] = request.otp
                params["DeviceToken"] = request.deviceToken
                // If no profile token is available, the !! below throws before any request is
                // sent, and the catch reports it through onException.
                val token =
                    TokenProvider.getToken(DomainType.PROFILE)
                RestNetworkBuilder()
                    .setRequestType(RestRequestType.PUT)
                    .setHeaderParams(FetchDefaultHeader.buildHeaders(token!!))
                    .setBaseUrl("https://profileapi.example/")
                    .setUrl("api/Identity/VerifyAccountChange")
                    .setBodyParams(params)
                    .addInterceptor(MaxRetryCountInterceptor(2))
                    .execute(object : RestNetworkListener {
                        // Network errors move to the main scope before they reach the callback, so
                        // the callback never runs on the listener's thread.
                        override fun onError(error: NetworkError) {
                            presenterScope.launch {
                                accountVerifyOtpOnError(
                                    callback,
                                    error
                                )
                            }
                        }

                        // The already known user is returned; the response body is not parsed here.
                        override fun onSuccess(element: JsonElement?, statusCode: Int) {
                            presenterScope.launch {
                                callback.onSuccess(
                                    user,
                                    statusCode
                                )
                            }
                        }
                    })
            } catch (e: Exception) {
                // Any exception thrown while the request is built or started, such as the missing
                // token, is sent to onException on the main scope.
                presenterScope.launch { callback.onException(e) }
            }
        }
    }

    /**
     * Plain OTP verification is left to VerifyOtpRequestJob, which is given this presenter and the
     * callback.
     */
    private fun accountVerifyOtp(request: VerifyUserRequest, callback: Callback<User>) {
        onBoardingPresenterScope.launch {
            VerifyOtpRequestJob(request, this@OnBoardingPresenter, callback).run()
        }
    }

    /**
     * Exceptions and errors from the upload each start a job on the main scope that notifies the
     * callback. A success is not reported directly; it starts updateProfileMediaPath, so the
     * callback hears back only once that second request finishes.
     */
    internal fun callAzureFileUpload(
        fileName: String,
        signedUrl: String,
        file: File,
        callback: Callback<Any>
    ) {
        initiateAzureFileUploadProcess(fileName, signedUrl, file, object : Callback<String> {
            override fun onException(exception: Exception) {
                presenterScope.launch { AzureUploadExceptionJob(callback).run() }
            }

            override fun onError(error: NetworkError) {
                presenterScope.launch { AzureUploadErrorJob(callback).run() }
            }

            override fun onSuccess(response: String, statusCode: Int) {
                // This runs on whatever thread the upload callback uses; updateProfileMediaPath
                // moves the work to the IO scope itself.
                updateProfileMediaPath(response, callback)
            }
        })
    }

    private fun initiateAzureFileUploadProcess(
        fileName: String,
        signedUrl: String,
        file: File,
        callback: Callback<String>
    ) {
        // signedUrl is the server's JSON holding the upload URL and the picture id; the callback
        // reports that id and keeps the file name as the stored user's picture.
        AzureManager.getInstance().uploadToSignedUrl(
            signedUrl, AzureFileUploadCallback(signedUrl, fileName, callback), file
        )
    }

    /**
     * The path is the string the Azure upload callback reported on success.
     */
    private fun updateProfileMediaPath(path: String, callback: Callback<Any>) {
        onBoardingPresenterScope.launch {
            UpdateProfileMediaPathRequest(path, this@OnBoardingPresenter, callback).run()
        }
    }

    fun deleteAccount(otp: String, callback: Callback<Any>) {
        onBoardingPresenterScope.launch {
            DeleteAccountRequestJob(otp, this@OnBoardingPresenter, callback).run()
        }
    }

    fun generateOtp(user: User, callback: Callback<String>) {
        onBoardingPresenterScope.launch {
            generateOTP(user, callback)
        }
    }

    @JvmOverloads
    fun getProfile(callback: Callback<Any>? = null) {
        // The stored user is read when the call is made, before the coroutine starts, so a later
        // change in preferences does not affect this request.
        val user = Ref.ObjectRef<User>()
        user.element = SharedPrefUtils.getInstance().user
        onBoardingPresenterScope.launch {
            // This resolves to the two-argument getProfile that takes the callback and the user
            // holder, not to this method.
            getProfile(callback, user)
        }
    }

    /**
     * Logout takes no callback, so the caller gets no result or error back.
     */
    fun initiateLogout(deviceID: String) {
        onBoardingPresenterScope.launch {
            initiateLogoutRequest(deviceID)
        }
    }

    fun registerUser(registerDetails: RegisterationDetails, callback: Callback<User>) {
        onBoardingPresenterScope.launch {
            RegisterUserTask(registerDetails, this@OnBoardingPresenter, callback).run()
        }
    }

    fun requestOtp(user: User, callback: Callback<String>) {
        // requestOtp and generateOtp follow the same path.
        generateOtp(user, callback)
    }

    fun resendOtpFromAccountPage(user: User, callback: Callback<String>) {
        onBoardingPresenterScope.launch {
            ResendOtpTask(user, this@OnBoardingPresenter, callback).run()
        }
    }

    /**
     * A plain mapping with no network call. The language string is parsed with toInt, so a
     * non-numeric value throws NumberFormatException on the caller's thread.
     */
    fun toLoggedInUser(response: User, deviceToken: String?): LoggedInUser {
        val loggedInUser = LoggedInUser()
        loggedInUser.userId = response.userId
        loggedInUser.bearerToken = response.accessToken
        loggedInUser.language = response.language.toInt()
        loggedInUser.refreshToken = response.refreshToken
        loggedInUser.deviceToken = deviceToken
        return loggedInUser
    }

    /**
     * Media upload runs entirely in uploadMediaContentTask on the IO scope.
     */
    fun uploadMediaContent(selectedFile: File,callback: Callback<Any>){
        onBoardingPresenterScope.launch {
            uploadMediaContentTask(selectedFile, callback)
        }
    }

    fun verifyOtp(user: User, verifyUserRequest: VerifyUserRequest, callback: Callback<User>) {
        // The comparison ignores case, so "account_settings" also takes the PUT branch. A null,
        // empty or any other activityName goes to VerifyOtpRequestJob.
        if (!TextUtils.isEmpty(user.activityName)
            && user.activityName.equals("ACCOUNT_SETTINGS", true)
        )
            accountChangeVerifyOtp(user, verifyUserRequest, callback)
        else accountVerifyOtp(verifyUserRequest, callback)
    }

}
