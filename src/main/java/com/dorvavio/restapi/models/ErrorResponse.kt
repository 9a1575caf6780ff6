/*
 * Gson-mapped error body with a numeric code and a message, both null until deserialized. Like
 * BaseErrorVO, its Parcelable form writes one int, and unparcelling returns a new instance with
 * null fields.
 */
package com.dorvavio.restapi.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class ErrorResponse : Parcelable {

    @SerializedName("code")
    var code: Int? = null

    @SerializedName("message")
    var message: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = object : Parcelable.Creator<ErrorResponse> {
            override fun createFromParcel(`in`: Parcel): ErrorResponse {
                // Consumes the int written by writeToParcel so the parcel's read position stays
                // aligned for whatever follows.
                `in`.readInt()
                return ErrorResponse()
            }

            override fun newArray(size: Int): Array<ErrorResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
