/*
 * Logs Firebase Analytics events through one shared instance set by init. Until init gets a
 * non-null context, every log call does nothing. The map overload copies its entries into a Bundle
 * and then calls the Bundle overload, which sets the stored user id first.
 */
package com.dorvavio.tokenmanager

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseAnalyticsManager {

    private const val FIREBASE_KEY_MAX_LENGTH = 40
    private const val FIREBASE_VALUE_MAX_LENGTH = 100

    private var analytics: FirebaseAnalytics? = null

    fun init(context: Context?) {
        context?.let {
            analytics = FirebaseAnalytics.getInstance(it)
        }
    }

    fun logEvent(key: String, bundle: Bundle) {
        analytics?.setUserId(TokenSharedPrefUtil.getUserId())
        analytics?.logEvent(key, bundle)
    }

    @JvmName("logEventWithProperties")
    fun logEvent(key: String, properties: HashMap<String, String>) {
        val bundle = Bundle()
        // Keys are cut to 40 characters and values to 100, so longer entries are shortened rather
        // than rejected.
        properties.forEach { (key, value) ->
            bundle.putString(key.take(FIREBASE_KEY_MAX_LENGTH), value.take(FIREBASE_VALUE_MAX_LENGTH))
        }
        logEvent(key, bundle)
    }
}
