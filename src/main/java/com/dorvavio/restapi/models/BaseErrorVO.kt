/*
 * Gson-mapped error body whose fields are filled from the JSON keys named in the annotations. Its
 * Parcelable form writes the single int 1; createFromParcel reads that int and returns a new
 * instance holding default field values.
 */
package com.dorvavio.restapi.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class BaseErrorVO : Parcelable {
    @SerializedName("errorCode")
    val errorCode: Int = 0
    @SerializedName("error")
    val error: Any? = null
    /**
     * Gson accepts either "msg" or "message" for this field; typed Any? so a non-string JSON value
     * still maps.
     */
    @SerializedName(value = "msg", alternate = ["message"])
    var message: Any? = null
    /**
     * Mutable so NetworkError can set it to 1003 for status 500.
     */
    @SerializedName("httpStatusCode")
    var httpStatusCode: Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BaseErrorVO> = object : Parcelable.Creator<BaseErrorVO> {
            override fun createFromParcel(`in`: Parcel): BaseErrorVO {
                val baseError = BaseErrorVO()
                `in`.readInt()
                return baseError
            }

            override fun newArray(size: Int): Array<BaseErrorVO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
