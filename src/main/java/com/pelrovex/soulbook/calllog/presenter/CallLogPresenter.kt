/*
 * Wraps the call-log REST endpoints and the local call-log and contact repositories. Each network
 * method reads a PROFILE token and builds a request against VoiceCallManager's socket address with
 * a MaxRetryCountInterceptor(2). When the token is empty, no request is sent. Work runs on
 * jobScope off the main thread, and results reach the caller through callbacks posted on
 * dispatchScope's main dispatcher. getCallLogs turns each response into a CallLogEntity via
 * toCallLogEntity, adds a contact for the other party when none is stored, and saves the log.
 * getLatestCallLog streams what the repository holds back to the caller.
 */
package com.pelrovex.soulbook.calllog.presenter

import android.text.TextUtils
import com.pritelor.android.core.service.VoiceCallManager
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
import com.evrilor.chatsdk.messaging.roomdb.CallLogAndContactEntity
import com.evrilor.chatsdk.messaging.roomdb.CallLogEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo
import com.evrilor.chatsdk.messaging.roomdb.utils.CallLogProfileConverter
import com.evrilor.chatsdk.messaging.roomdb.utils.CallLogRepo
import com.evrilor.chatsdk.messaging.roomdb.utils.ResultCallback
import com.pelrovex.soulbook.calllog.CallLogResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Holds no per-call state besides its scopes; every method builds its own request, so calls may
 * overlap.
 */
class CallLogPresenter {

    /**
     * Parent of every coroutine started through jobScope, so cancelling it stops their pending
     * work.
     */
    private val job = Job()
    /**
     * Background scope for token reads, request building, response parsing and repository writes.
     */
    private val jobScope = CoroutineScope(Dispatchers.Default + job)
    /**
     * Main-thread scope used only to hand results to callbacks. It has no parent Job, so
     * cancelling job does not stop posts already launched here.
     */
    private val dispatchScope = CoroutineScope(Dispatchers.Main)

    /**
     * Asks the server to delete the log of one room. roomID is put into the query string as given,
     * without encoding. With an empty token no request is sent and the callback is never invoked.
     */
    fun deleteCallLog(roomID: String, callback: Callback<String>) {
        jobScope.launch {
            try {
                val accessToken: String? = TokenProvider.getToken(DomainType.PROFILE)
                // The !! below relies on this check: TextUtils.isEmpty is true for both null and
                // an empty string, so only a non-empty token gets through.
                if (TextUtils.isEmpty(accessToken).not()) {
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.DELETE)
                        .setHeaderParams(
                            FetchDefaultHeader.buildHeaders(accessToken!!)
                        )
                        .setBaseUrl(VoiceCallManager.getInstance().socketIp)
                        .setUrl("/deleteLog?roomId=$roomID")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onError(error: NetworkError) {
                                dispatchScope.launch {
                                    callback.onError(error)
                                }
                            }

                            // response may be null. toString on a null JsonElement? yields the
                            // text "null" rather than throwing, so the caller then receives
                            // "null".
                            override fun onSuccess(response: JsonElement?, statusCode: Int) {
                                dispatchScope.launch {
                                    callback.onSuccess(
                                        response.toString(),
                                        statusCode
                                    )
                                }
                            }
                        })
                }
            } catch (exception: Exception) {
                // This catch covers only failures thrown while building or starting the request;
                // failures reported later arrive through onError.
                dispatchScope.launch {
                    callback.onException(exception)
                }
            }
        }
    }

    /**
     * Copies the response fields one by one into a new entity. contactId is not set here and is
     * filled in by getCallLogs. The from and to details are serialized to JSON with Gson and then
     * passed to CallLogProfileConverter, so they go through JSON rather than being assigned
     * directly.
     */
    fun toCallLogEntity(callLogResponse: CallLogResponse): CallLogEntity {
        val callLogEntity = CallLogEntity()
        callLogEntity.id = callLogResponse.id
        callLogEntity.callDuration = callLogResponse.callDuration
        callLogEntity.callStatus = callLogResponse.callStatus
        callLogEntity.callType = callLogResponse.callType
        callLogEntity.endTimeStamp = callLogResponse.endTimestamp
        callLogEntity.fromId = callLogResponse.fromId
        callLogEntity.fromCallLogDetails =
            CallLogProfileConverter().getCallLogProfileDetails(
                Gson().toJson(callLogResponse.fromDetails)
            )
        callLogEntity.startTimeStamp = callLogResponse.startTimestamp
        callLogEntity.toId = callLogResponse.toId
        callLogEntity.toCallLogDetails = CallLogProfileConverter().getCallLogProfileDetails(
            Gson().toJson(callLogResponse.toDetails)
        )
        callLogEntity.isRead = callLogResponse.isRead
        callLogEntity.isScheduledForDelete = callLogResponse.isScheduledForDelete
        return callLogEntity
    }

    /**
     * Fetches call logs on one side of timeFrom for userId, saves them locally, then reports the
     * parsed list. before picks the side: true sends the time as timestamp_before, false as
     * timestamp_after.
     */
    fun getCallLogs(
        timeFrom: Date,
        userId: String,
        before: Boolean,
        callback: Callback<List<CallLogResponse>>
    ) {
        // Formatting timeFrom and parsing it back with this GMT formatter keeps every field down
        // to the millisecond, so the millis sent match timeFrom.
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        // GMT is used for both format and parse, so the round trip gives back the same instant
        // whatever the device's time zone is.
        dateTimeFormat.timeZone = TimeZone.getTimeZone("GMT")
        val utcDate = dateTimeFormat.format(timeFrom)
        jobScope.launch {
            try {
                val accessToken: String? = TokenProvider.getToken(DomainType.PROFILE)
                if (TextUtils.isEmpty(accessToken).not()) {
                    val body = hashMapOf<String, Any>()
                    body["userId"] = userId
                    val timestampKey = if (before) "timestamp_before" else "timestamp_after"
                    // Sent as epoch milliseconds, falling back to 0 if parse returns null.
                    // Example: a timeFrom of 1,700,000,000,123 ms formats with .123 and parses
                    // back to 1,700,000,000,123.
                    body[timestampKey] = dateTimeFormat.parse(utcDate)?.time ?: 0L
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.POST)
                        .setHeaderParams(
                            FetchDefaultHeader.buildHeaders(accessToken!!)
                        )
                        .setBodyParams(body)
                        .setBaseUrl(VoiceCallManager.getInstance().socketIp)
                        .setUrl("/getCallLogs")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onError(error: NetworkError) {
                                dispatchScope.launch {
                                    callback.onError(error)
                                }
                            }

                            // Parsing and repository writes are moved to jobScope so they stay off
                            // the main thread; only the final callback goes to dispatchScope.
                            override fun onSuccess(response: JsonElement?, statusCode: Int) {
                                jobScope.launch {
                                    try {
                                    val listType = object : TypeToken<List<CallLogResponse>>() {}.type
                                    // A null body makes response.toString() the text "null", which
                                    // Gson reads as null; the elvis turns that into an empty list.
                                    val list: List<CallLogResponse> = Gson().fromJson(
                                        response.toString(),
                                        listType
                                    ) ?: arrayListOf<CallLogResponse>()
                                    if (list.isNotEmpty()) {
                                        for (callLog in list) {
                                            // Entries without an id are not saved, but they stay
                                            // in the list handed to the callback at the end.
                                            if (callLog.id.isNullOrEmpty()) {
                                                continue
                                            }
                                            val callLogEntity = toCallLogEntity(callLog)
                                            // The contact is the other party of the call
                                            callLogEntity.contactId =
                                                if (callLogEntity.fromId.equals(
                                                        userId,
                                                        true
                                                    )
                                                ) {
                                                    // Reached when fromId equals userId ignoring case,
                                                    // e.g. userId "u1" and fromId "U1". A null fromId
                                                    // never matches and falls to the else branch.
                                                    callLogEntity.toId
                                                } else {
                                                    callLogEntity.fromId
                                                }
                                            // The response's toId is used only when contactId came
                                            // out null.
                                            val contactEntity =
                                                ContactRepo.getInstance().getContactById(
                                                    callLogEntity.contactId ?: callLog.toId
                                                )
                                            // A contact is created only when none is stored, so an
                                            // existing contact's name and image are never
                                            // overwritten from a call log.
                                            if (contactEntity == null) {
                                                val contact = ContactEntity()
                                                // An empty id is stored when contactId is null.
                                                contact.id = callLogEntity.contactId ?: ""
                                                if (callLogEntity.fromId.equals(
                                                        userId,
                                                        true
                                                    )
                                                ) {
                                                    // Name and image come from the same party chosen for
                                                    // contactId, using the same case-insensitive test.
                                                    contact.platformName = callLog.toDetails?.name
                                                    contact.image =
                                                        callLog.toDetails?.profilePicture
                                                } else {
                                                    contact.platformName =
                                                        callLog.fromDetails?.name
                                                    contact.image =
                                                        callLog.fromDetails?.profilePicture
                                                }
                                                ContactRepo.getInstance().insertContact(contact)
                                            }
                                            // The call log is saved for every entry with an id,
                                            // whether its contact was found or just created.
                                            CallLogRepo.instance.insertCallLogEntity(
                                                callLogEntity,
                                            )
                                        }
                                    }
                                    // Posted only after the loop, so every save has been issued
                                    // before the caller is told of success.
                                    dispatchScope.launch {
                                        callback.onSuccess(list, statusCode)
                                    }
                                    } catch (exception: Exception) {
                                        // This inner catch is needed because the outer try in
                                        // getCallLogs has already finished by the time onSuccess
                                        // runs.
                                        dispatchScope.launch {
                                            callback.onException(exception)
                                        }
                                    }
                                }
                            }
                        })
                }
            } catch (exception: Exception) {
                dispatchScope.launch {
                    callback.onException(exception)
                }
            }
        }
    }

    /**
     * Every emission of the repo flow is posted to the main thread until the returned Job is
     * cancelled. This collection uses its own scope, not jobScope.
     */
    fun getLatestCallLog(callback: ResultCallback<List<CallLogAndContactEntity>>): Job {
        return CoroutineScope(Dispatchers.Default).launch {
            // collectLatest cancels its block for an older emission when a newer one arrives. The
            // block only starts a post, though, so that cancellation does not drop earlier
            // results.
            CallLogRepo.instance.getCallLogs().collectLatest { result ->
                launch(Dispatchers.Main) {
                    // This launch belongs to the outer coroutine, since collectLatest's block has
                    // no scope receiver. Each post is therefore a child of the returned Job and is
                    // cancelled with it.
                    callback.onResult(result)
                }
            }
        }
    }

    /**
     * Sends one call log to the server as a single-element JSON array and ignores the outcome.
     * Both listener methods are empty, and the caller gets no callback.
     */
    fun updateCallLogs(callLogResponse: CallLogResponse) {
        jobScope.launch {
            try {
                val accessToken: String? = TokenProvider.getToken(DomainType.PROFILE)
                if (TextUtils.isEmpty(accessToken).not()) {
                    val body = ArrayList<CallLogResponse>()
                    body.add(callLogResponse)
                    RestNetworkBuilder()
                        .setRequestType(RestRequestType.POST)
                        .setHeaderParams(
                            FetchDefaultHeader.buildHeaders(accessToken!!)
                        )
                        .setArrayBodyParams(body)
                        .setBaseUrl(VoiceCallManager.getInstance().socketIp)
                        .setUrl("/updateCallLogs")
                        .addInterceptor(MaxRetryCountInterceptor(2))
                        .execute(object : RestNetworkListener {
                            override fun onError(error: NetworkError) {
                            }

                            override fun onSuccess(response: JsonElement?, statusCode: Int) {
                            }
                        })
                }
            } catch (e: Exception) {
                // Only exceptions thrown while starting the request are logged here; server errors
                // go to the empty onError.
                Logger.logError(e.localizedMessage)
            }
        }
    }
}
