/*
 * Fetches, deletes and updates call logs on a REST server whose base URL is VoiceCallManager's
 * socketIp. Each method launches on the IO-backed jobScope and reads a PROFILE token. If that
 * token is empty it sends nothing; otherwise it builds a request with a two-retry interceptor.
 * Results reach the Callback through dispatchScope on the main thread. getCallLogs also merges
 * locally stored profiles into the fetched logs and saves them before reporting.
 */
package com.pritelor.android.presenter

import android.text.TextUtils
import com.pritelor.android.core.service.VoiceCallManager
import com.pritelor.android.repositary.model.CallLogProfileRealm
import com.pritelor.android.repositary.model.CallLogRealm
import com.pritelor.android.repositary.providers.CallLogProfileProvider
import com.pritelor.android.repositary.providers.CallLogProvider
import com.dorvavio.restapi.core.RestNetworkBuilder
import com.dorvavio.restapi.core.RestNetworkListener
import com.dorvavio.restapi.error.NetworkError
import com.dorvavio.restapi.headers.FetchDefaultHeader
import com.dorvavio.restapi.utils.Callback
import com.dorvavio.restapi.utils.DomainType
import com.dorvavio.restapi.utils.Logger
import com.dorvavio.restapi.utils.MaxRetryCountInterceptor
import com.dorvavio.restapi.utils.RestRequestType
import com.dorvavio.tokenmanager.TokenProvider
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.TimeZone

class CallLogPresenter() {
  /**
   * Parent of every coroutine started from jobScope, so cancelling it stops all requests this
   * presenter has launched.
   */
  private val job = Job()
  private val jobScope = CoroutineScope(Dispatchers.IO + job)
  /**
   * Every Callback call in this class goes through this scope, so callers receive results on the
   * main thread.
   */
  private val dispatchScope = CoroutineScope(Dispatchers.Main)

  /**
   * isBefore chooses whether timeFrom is sent as the timestamp_before or the timestamp_after key.
   */
  fun getCallLogs(
    timeFrom: Date,
    userId: String,
    isBefore: Boolean,
    callback: Callback<List<CallLogRealm>>
  ) {

    // The pattern keeps seconds and milliseconds, so the format/parse round trip preserves
    // timeFrom; 10:15:42.500 GMT is sent as 10:15:42.500.
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    sdf.timeZone = TimeZone.getTimeZone("GMT")
    val timeFromText = sdf.format(timeFrom)
    jobScope.launch {
      try {
        val token = TokenProvider.getToken(DomainType.PROFILE)
        // With an empty or null token no request is sent and the callback is never called.
        if (!TextUtils.isEmpty(token)) {
          val map = HashMap<String, Any>()
          map.put("userId", userId)
          if (isBefore) {
            // The value is epoch milliseconds; a null parse result falls back to 0.
            map["timestamp_before"] = sdf.parse(timeFromText)?.time ?: 0L
          } else {
            map["timestamp_after"] = sdf.parse(timeFromText)?.time ?: 0L
          }
          RestNetworkBuilder()
              .requestType(RestRequestType.POST)
              .headers(FetchDefaultHeader.getHeaders(token!!))
              .params(map)
              .baseUrl(VoiceCallManager.getInstance().socketIp)
              .endPoint("/getCallLogs")
              .interceptor(MaxRetryCountInterceptor(2))
              .execute(object : RestNetworkListener {
                override fun onSuccess(element: JsonElement?, resultType: Int) {
                  val modelListType = object : TypeToken<List<CallLogRealm>>() {}.type
                  val parsedLogs: MutableList<CallLogRealm>? = Gson().fromJson<MutableList<CallLogRealm>>(
                      element.toString(),
                      modelListType
                  )
                  // A null element becomes the text "null", which Gson parses to null. The caller
                  // then gets an empty list and nothing is looked up or saved.
                  val callLogs = parsedLogs ?: ArrayList()
                  // Profiles are only looked up when the response could be parsed
                  if (parsedLogs != null) {
                    // Collections.binarySearch gives a defined result only when this list is
                    // sorted ascending by id, matching the comparator below.
                    val callLogProfiles = CallLogProfileProvider().getAll()
                    // Reverses the server's order in place, so logs are saved and returned
                    // last-to-first.
                    Collections.reverse(callLogs)
                    callLogs.forEach {
                      it.read = true
                      // Orders profiles by id and treats any pair with a null side as equal.
                      val comp: Comparator<CallLogProfileRealm> =
                        Comparator<CallLogProfileRealm> { t1: CallLogProfileRealm?, t2: CallLogProfileRealm? ->
                          if (t1 != null && t2 != null) {
                            return@Comparator t1.id.compareTo(t2.id)
                          }
                          return@Comparator 0
                        }
                      val fromPro = Collections.binarySearch(callLogProfiles,it.from_profile,comp)
                      val toPro = Collections.binarySearch(callLogProfiles,it.to_profile,comp)
                      // A non-negative index means a stored profile with the same id exists, and
                      // it replaces the profile parsed from the response. A negative index keeps
                      // the parsed one.
                      if(fromPro>=0){
                        it.from_profile = callLogProfiles[fromPro]
                      }
                      if(toPro>=0){
                        it.to_profile = callLogProfiles[toPro]
                      }
                    }
                    // An empty list is not saved but is still passed to the callback.
                    if(callLogs.isNotEmpty()){
                      CallLogProvider().save(callLogs)
                    }
                  }
                  dispatchScope.launch {
                    callback.onSuccess(callLogs, resultType)
                  }
                }

                override fun onError(error: NetworkError) {
                  dispatchScope.launch {
                    callback.onError(error)
                  }
                }
              })
        }
      } catch (e: Exception) {
        // Exceptions thrown in this coroutine, such as during token lookup or request building, go
        // to onException on the main thread.
        dispatchScope.launch {
          callback.onException(e)
        }
      }
    }
  }

  fun deleteCallLog(
    roomID: String,
    callback: Callback<String>
  ) {
    jobScope.launch {
      try {
        val token = TokenProvider.getToken(DomainType.PROFILE)
        if (!TextUtils.isEmpty(token)) {
          RestNetworkBuilder()
              .requestType(RestRequestType.DELETE)
              .headers(FetchDefaultHeader.getHeaders(token!!))
              .baseUrl(VoiceCallManager.getInstance().socketIp)
              .endPoint("/deleteLog?roomId=$roomID")
              .interceptor(MaxRetryCountInterceptor(2))
              .execute(object : RestNetworkListener {
                override fun onSuccess(element: JsonElement?, resultType: Int) {
                  dispatchScope.launch {
                    // A null element is delivered as the text "null".
                    callback.onSuccess(element.toString(), resultType)
                  }
                }

                override fun onError(error: NetworkError) {
                  dispatchScope.launch {
                    callback.onError(error)
                  }
                }
              })
        }
      } catch (e: Exception) {
        dispatchScope.launch {
          callback.onException(e)
        }
      }
    }
  }

  fun updateCallLogs(
      callLogRealm: CallLogRealm
  ) {
    jobScope.launch {
      try {
        val token = TokenProvider.getToken(DomainType.PROFILE)
        if (!TextUtils.isEmpty(token)) {
          // The endpoint takes a list, so the single log is wrapped in one.
          val list = ArrayList<CallLogRealm>()
          list.add(callLogRealm)
          RestNetworkBuilder()
              .requestType(RestRequestType.POST)
              .headers(FetchDefaultHeader.getHeaders(token!!))
              .body(list)
              .baseUrl(VoiceCallManager.getInstance().socketIp)
              .endPoint("/updateCallLogs")
              .interceptor(MaxRetryCountInterceptor(2))
              .execute(object : RestNetworkListener {
                // Both outcomes are ignored and exceptions are only logged, so the caller never
                // learns whether the update succeeded.
                override fun onSuccess(element: JsonElement?, resultType: Int) {}
                override fun onError(error: NetworkError) {}
              })
        }
      } catch (e: Exception) {
        Logger.error(e.localizedMessage)
      }
    }
  }
}
