package com.pelrovex.soulbook.calllog

import com.google.gson.annotations.SerializedName

// for call log api's
data class CallLogResponse(

    @SerializedName("_id")
    var id: String = "",

    @SerializedName("call_duration")
    var callDuration: String = "",

    @SerializedName("call_status")
    var callStatus: String = "",

    @SerializedName("call_type")
    var callType: String = "",

    @SerializedName("end_timestamp")
    var endTimestamp: Long = 0,

    @SerializedName("from_id")
    var fromId: String = "",

    @SerializedName("from_details")
    var fromDetails: CallLogProfileResponse? = null,

    @SerializedName("start_timestamp")
    var startTimestamp: Long = 0,

    @SerializedName("to_id")
    var toId: String = "",

    @SerializedName("to_details")
    var toDetails: CallLogProfileResponse? = null,

    @SerializedName("isRead")
    var isRead: Boolean = false,

    @SerializedName("options")
    var options: String = "",

    @SerializedName("isUploaded")
    var isUploaded: String ="",

    @SerializedName("isScheduledForDelete")
    var isScheduledForDelete: Boolean = false,
) {

    // to store the profile response
    data class CallLogProfileResponse(
        @SerializedName("id")
        var id: String? = "",

        @SerializedName("name")
        var name: String? = "",

        @SerializedName("profilePicture")
        var profilePicture: String? = "",

        @SerializedName("connectStatus")
        var connectStatus: Int = 2
    )

}
