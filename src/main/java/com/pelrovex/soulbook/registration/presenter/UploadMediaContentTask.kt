/*
 * Extension on OnBoardingPresenter that asks the profile API to change the profile picture. The
 * PUT body carries the selected file's path under FileName. The profile-domain token is read
 * first, and the request is sent with headers built from that token and a retry interceptor set to
 * 2. Anything thrown while the request is being prepared or started is reported as
 * UploadMediaContentFailure on the presenter's ioScope.
 */
package com.pelrovex.soulbook.registration.presenter

import android.text.TextUtils
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import java.io.File
import kotlinx.coroutines.launch

/**
 * Sends a PUT with the file's path to the profile API; the result reaches callback through
 * UploadMediaContentListener, UploadMediaContentFallback or UploadMediaContentFailure.
 */
internal suspend fun OnBoardingPresenter.uploadMediaContentTask(
    selectedFile: File,
    callback: Callback<Any>
) {
    try {
        val params = HashMap<String, Any>()
        // Only the path string is sent; the file's contents are not read here.
        params["FileName"] = selectedFile.path
        val accessToken = TokenProvider.getToken(DomainType.PROFILE)
        val baseApiUrl = "https://profileapi.example/"
        val uploadMediaContentUrl = "api/Users/UpdateProfilePicture"

        // Without a profile token no request is made and callback is told through
        // UploadMediaContentFallback.
        if (!TextUtils.isEmpty(accessToken)) {
            // The !! on accessToken cannot fail here, because TextUtils.isEmpty returns true for
            // null as well as for an empty string.
            RestNetworkBuilder()
                .setRequestType(RestRequestType.PUT)
                .setHeaderParams(FetchDefaultHeader.buildHeaders(accessToken!!))
                .setBaseUrl(baseApiUrl)
                .setUrl(uploadMediaContentUrl)
                .setBodyParams(params)
                .addInterceptor(
                    MaxRetryCountInterceptor(
                        2
                    )
                )
                .execute(UploadMediaContentListener(this, selectedFile, callback))
            return
        } else {
            ioScope.launch { UploadMediaContentFallback(callback).run() }
        }
    } catch (exception: Exception) {
        // This catches exceptions from the token lookup, the header building and execute. The
        // failure is then reported through a coroutine on ioScope rather than in the caller's
        // context.
        ioScope.launch { UploadMediaContentFailure(callback, exception).run() }
    }
}
