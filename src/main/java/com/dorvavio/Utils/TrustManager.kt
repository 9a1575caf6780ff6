/*
 * Wraps TrustKit's shared instance, set up from the app's network security configuration, so
 * callers can get a pinned socket factory or trust manager for one host. initialize must run
 * first, with a non-null context.
 */
package com.dorvavio.Utils

import android.content.Context
import com.datatheorem.android.trustkit.TrustKit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

object TrustManager {
    @JvmStatic
    fun initialize(context: Context?) {
        TrustKit.initializeWithNetworkSecurityConfiguration(context!!)
    }

    @JvmStatic
    @Suppress("TooGenericExceptionCaught")
    fun getSocketFactory(host: String?): SSLSocketFactory? {
        // Any exception, including the NullPointerException from a null host, is printed and
        // turned into a null result.
        return try {
            TrustKit.getInstance().getSSLSocketFactory(host!!)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Retrieve an X509TrustManager for the provided domain name,
     * or null if TrustKit could not provide one.
     */
    @JvmStatic
    @Suppress("TooGenericExceptionCaught")
    fun getTrustManager(host: String?): X509TrustManager? {
        return try {
            TrustKit.getInstance().getTrustManager(host!!)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
