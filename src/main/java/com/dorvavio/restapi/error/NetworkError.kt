/*
 * Wraps an HTTP status code and an optional BaseErrorVO body into a Parcelable error value. The
 * first constructor keeps a caller-supplied body, which may be null. The other two build a fresh
 * BaseErrorVO carrying either a fallback or a supplied message. Parcelling writes the status and
 * then the body, and CREATOR reads both back through the first constructor, so the 500 rule below
 * runs again on restore.
 */
package com.dorvavio.restapi.error

import android.os.Parcel
import android.os.Parcelable

import com.dorvavio.restapi.models.BaseErrorVO

class NetworkError : Parcelable {
    var statusCode: Int
        private set
    var error: BaseErrorVO?
        private set

    constructor(statusCode: Int, errorVO: BaseErrorVO?) {
        this.statusCode = statusCode
        error = errorVO
        // For status 500 with a non-null body, the body's own httpStatusCode is overwritten with
        // 1003; a null body stays null.
        if (statusCode == 500 && errorVO != null) {
            errorVO.httpStatusCode = 1003
        }
    }

    constructor(statusCode: Int) {
        this.statusCode = statusCode
        val errorVO = BaseErrorVO()
        errorVO.message = "Something went wrong. Please try again later."
        error = errorVO
    }

    /**
     * Runs the one-argument constructor first, then replaces its fallback-message body with one
     * carrying errorMsg.
     */
    constructor(statusCode: Int, errorMsg: String) : this(statusCode) {
        val errorVO = BaseErrorVO()
        errorVO.message = errorMsg
        error = errorVO
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(statusCode)
        dest.writeParcelable(error, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NetworkError> = object : Parcelable.Creator<NetworkError> {
            override fun createFromParcel(`in`: Parcel): NetworkError {
                return NetworkError(
                    `in`.readInt(),
                    `in`.readParcelable<BaseErrorVO>(NetworkError::class.java.getClassLoader())
                )
            }

            override fun newArray(size: Int): Array<NetworkError?> {
                return arrayOfNulls(size)
            }
        }
    }
}
