/*
 * Finds the server's current time in epoch milliseconds, preferring an XMPP entity-time query and
 * falling back to an HTTP API. Either path passes the timestamp first to
 * connectionService.saveServerTimeDiffAndNotify and then to the optional callback. A date string
 * that can't be parsed is replaced by the device's current time, so the callback still fires. If
 * the HTTP request fails, nothing is saved and the callback is never invoked.
 */
package com.evrilor.chatsdk.xmpp.service

import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.util.Log
import com.evrilor.chatsdk.api.service.SDKManager
import com.evrilor.chatsdk.api.service.SDKUtils
import com.evrilor.chatsdk.http.ResponseInterface
import com.evrilor.chatsdk.http.service.ServerTimeAPIService
import com.evrilor.chatsdk.xmpp.XMPPClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jivesoftware.smackx.time.EntityTimeManager

class ServerTimeService {

    fun fetchServerTime(responseCb: ((Long) -> Unit)? = null) {
        // Returns at once; the work runs in a new IO-dispatcher scope, so responseCb is invoked on
        // a background thread.
        CoroutineScope(Dispatchers.IO).launch {
            fun getXmppDateStr(): String {
                val man = EntityTimeManager.getInstanceFor(XMPPClient.getInstance().connection)
                val xmppServiceDomain = XMPPClient.getInstance().connection?.xmppServiceDomain
                // Queries the connection's service domain for its entity time and takes the UTC
                // string from the reply.
                return man.getTime(xmppServiceDomain).utc
            }

            fun getTsMsFromDateStr(dateStr: String): Long {
                // A null parse result falls back to the device clock. The UTC zone doesn't change
                // the value, since timeInMillis is always epoch-based.
                return SDKUtils.parseDate(dateStr)?.time
                    ?: Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            }

            fun callTsMsCb(tsMs: Long) {
                Log.d("ServerTimeService", "fetchServerTime tsMs: $tsMs")
                SDKManager.getInstance().connectionService.saveServerTimeDiffAndNotify(tsMs)
                responseCb?.invoke(tsMs)
            }

            if(SDKUtils.isXmppConnected()){
                // Any failure here, such as no reply, falls back to the HTTP request.
                try {
                    val utcStr = getXmppDateStr()
                    callTsMsCb(getTsMsFromDateStr(utcStr))
                } catch (e: Exception) {
                    Log.e("ServerTimeService", "EntityTimeManager time calculation failed")
                    Log.e("ServerTimeService", "EntityTimeManager ex :${e.stackTraceToString()}")
                    e.printStackTrace()
                    fetchServerTimeFromApi(responseCb)

                }
            }else{
                fetchServerTimeFromApi(responseCb)
            }
        }
    }

    suspend fun fetchServerTimeFromApi(responseCb: ((Long) -> Unit)? = null) {
        ServerTimeAPIService.getServerTime(ResponseInterfaceCb(responseCb))
    }

    /**
     * Adapts the HTTP response interface to the same save-then-callback sequence used by the XMPP
     * path.
     */
    class ResponseInterfaceCb(private val responseCb: ((Long) -> Unit)?) : ResponseInterface<String> {
        override fun success(response: String?) {
            Log.d("ServerTimeService", "response :${response}")
            callTsMsCb(getTsMs(response))
        }

        /**
         * On failure only a log line is written; neither the saved time difference nor the
         * callback is updated.
         */
        override fun failed() {
            Log.e("ServerTimeService", "ResponseInterfaceCb failed")
        }


        private fun callTsMsCb(tsMs: Long) {
            Log.d("ServerTimeService", "ResponseInterfaceCb callTsMsCb :${tsMs}")
            SDKManager.getInstance()?.connectionService?.saveServerTimeDiffAndNotify(tsMs)
            responseCb?.invoke(tsMs)
        }

        /**
         * A null response, an unparseable date or any exception each yield the device's current
         * epoch milliseconds. The initial 0 is always overwritten before return.
         */
        private fun getTsMs(response: String?): Long {
            var tsMs = 0L
            try {
                if (response != null) {
                    tsMs = SDKUtils.parseDate(response)?.time
                        ?: Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
                } else {
                    tsMs = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
                }
            } catch (e: Exception) {
                Log.e("ServerTimeService", "ResponseInterfaceCb ex :${e.stackTraceToString()}")
                tsMs = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
            }
            return tsMs
        }


    }
}
