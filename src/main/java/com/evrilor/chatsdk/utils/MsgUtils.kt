package com.evrilor.chatsdk.utils

import android.util.Log

class MsgUtils {
    companion object {
        fun isIgnoredMsgForUnread(
            typeValue: String?,
            infoValue: String?,
        ): Boolean {
            val x = when (typeValue) {
                "missedCall" -> true
                "missedVideoCall" -> true
                "groupUpdated" -> infoValue == null || (infoValue != "groupCreated" && infoValue != "groupCreatedByCsv")
                else -> false
            }
            Log.d("iseligible ", "" + x)
            return x
        }
    }
}
