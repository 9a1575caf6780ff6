/*
 * Holds helpers that compare nullable Long values and convert between server and local timestamps.
 */
package com.evrilor.chatsdk.mam.utils

import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import kotlin.math.max
import kotlin.math.min

class Utils {
    companion object {
        fun maxOf(a: Long?, b: Long?): Long? {
            // Nulls become Long.MIN_VALUE so that the other value wins. For example, maxOf(null,
            // 5) is 5 and maxOf(null, null) is null. minOf works the same way using
            // Long.MAX_VALUE.
            val maxOf = max(a ?: Long.MIN_VALUE, b ?: Long.MIN_VALUE)
            return if (maxOf == Long.MIN_VALUE) null else maxOf
        }

        fun minOf(a: Long?, b: Long?): Long? {
            val minOf = min(a ?: Long.MAX_VALUE, b ?: Long.MAX_VALUE)
            return if (minOf == Long.MAX_VALUE) null else minOf
        }

        @JvmStatic
        fun calcUtcTsMsFromServerTimeDiff(serverTs: Long) = ChatSharedPreferences.getInstance().serverTimeDiff + serverTs
        fun calcServerTimeDiffFromUtcTsMs(tsMs: Long) = tsMs - System.currentTimeMillis()
    }
}
