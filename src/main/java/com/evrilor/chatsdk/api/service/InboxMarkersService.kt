/*
 * Fetches inbox markers from the server in the background, using a timestamp passed in the work
 * intent. The shared response handler moves to an IO coroutine and applies the group size limit.
 * For each marker it marks sent messages as seen, stores the marker time and unread count, and
 * records the sync time. It then turns feature messages into admin-user messages held by
 * InboxService.
 */
package com.evrilor.chatsdk.api.service

import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.gson.Gson
import com.evrilor.chatsdk.api.model.InBoxAPIModel
import com.evrilor.chatsdk.http.ResponseInterface
import com.evrilor.chatsdk.http.response.InboxMarkersResponse
import com.evrilor.chatsdk.http.service.InboxMarkersAPIService
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences
import com.evrilor.chatsdk.messaging.roomdb.AdminUserEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo
import com.evrilor.chatsdk.messaging.roomdb.OldMessageModel
import com.evrilor.chatsdk.xmpp.XMPPClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

class InboxMarkersService : JobIntentService() {

    companion object {

        /**
         * One handler serves every work item. success launches on a new IO scope and returns at
         * once, and a null response does nothing.
         */
        val responseHandler: ResponseInterface<InboxMarkersResponse?> =
            object : ResponseInterface<InboxMarkersResponse?> {
                override fun success(response: InboxMarkersResponse?) {
                    if (response != null) {
                        CoroutineScope(Dispatchers.IO).launch {
                            // The group limit is applied even when the response has no markers.
                            SDKManager.getInstance()?.setMaxGroupLimit(response.groupMaxMembersLimit)
                            if (response.inboxMarkers != null && response.inboxMarkers.size > 0) {

                                SDKUtils.setDebugLog(
                                    "StanzaListener inbox marker timeStamp ",
                                    response.inboxMarkers.toString()
                                )

                                for (inboxMarker in response.inboxMarkers) {
                                    val jid = SDKUtils.getBareJid(inboxMarker.remoteBareJid)

                                    // Marker timestamps arrive in microseconds; for example,
                                    // "5000000" becomes 5000 ms, and any fractional millisecond is
                                    // truncated.
                                    val timeStamp = inboxMarker.markerTimestamp?.let {
                                        TimeUnit.MICROSECONDS.toMillis(it.toLong())
                                    }

                                    // A marker without a timestamp is skipped entirely, including
                                    // the seen-status update.
                                    if (timeStamp != null) {
                                        /* update the status of messages if displayed marker is not null*/
                                        val displayedMarkerId = inboxMarker.displayedMarker
                                        if (displayedMarkerId != null) {
                                            MessageRepo.updateSentMessageStatusToSeen(displayedMarkerId, jid)
                                        }


                                        /*update the marker time stamp*/
                                        InboxRepo.updateMarkerWithUnreadCount(
                                            jid, timeStamp,
                                            inboxMarker.unreadCount
                                        )
                                    }
                                }

                                // The sync time is stored in microseconds and is only written when
                                // at least one marker arrived.
                                ChatSharedPreferences.getInstance().inboxMarkerSyncTime =
                                    TimeUnit.MILLISECONDS.toMicros(
                                        SDKUtils.getDiffTimestamp(Calendar.getInstance().timeInMillis)
                                    )

                            }

                                // Feature messages are processed whether or not any markers came
                                // back.
                                val  featureMessage = response.featureMessage
                                handleFeatureMessage(featureMessage)

                        }
                    }

                }

                // On failure the only action is a log line; the stored sync time stays unchanged.
                override fun failed() {
                    SDKUtils.setDebugLog(
                        "StanzaListener",
                        "Markers Failed"
                    )
                }
            }

        /**
         * For each feature message, its JSON body is parsed into an OldMessageModel. The message
         * is dropped if it predates the sender's inbox delete or clear time, or if its id is
         * already stored. Otherwise the sender is registered as an admin user, the timestamp is
         * reset from the envelope, and the message is handed to InboxService.
         */
        suspend fun handleFeatureMessage(featureMessageList: List<InBoxAPIModel.FeatureMessage>?) {
            if (featureMessageList == null || featureMessageList.isEmpty()) return
            for (message in featureMessageList) {
                // Messages lacking content or a remote jid are skipped rather than failing the
                // whole list.
                if ((message.content?.message == null || message.remoteBareJid == null)) continue
                val type =
                    message.content.message.type //chat or groupchat
                val remoteBareJid: String =
                    SDKUtils.getBareJid(message.remoteBareJid)
                val from: String =
                    SDKUtils.getBareJid(message.content.message.from)
                if (message.content.message.body != null) {
                    val json: String? = message.content.message.body
                    try {
                        if (SDKUtils.isJsonValid(json)) {
                            val jsonObject = Gson().fromJson(
                                json,
                                OldMessageModel::class.java
                            )
                            var shouldInsert = true
                            val inboxEntity: InboxEntity? =
                                InboxRepo.getInboxDetail(from)
                            // The inbox is looked up by the sender, not the remote jid. The
                            // comparison uses the timestamp inside the body, before it is
                            // overwritten below. A missing body timestamp throws and lands in the
                            // catch.
                            if (inboxEntity != null &&
                                (inboxEntity.lastDeletedTimestamp > jsonObject?.timestamp!! ||
                                inboxEntity.lastChatClearedTimestamp > jsonObject?.timestamp!!)
                            ) {
                                shouldInsert = false
                            }
                            // The lookup by message id stops repeated syncs from re-adding the
                            // same message.
                            if (shouldInsert && MessageRepo.getMessageEntityById(
                                    jsonObject!!.messageId!!
                                ) == null
                            ) {
                                val inBoxRepo = InboxRepo
                                // The sender is recorded as an admin both in the database and in
                                // SDKManager's in-memory set.
                                inBoxRepo.insertAdminUser(
                                    AdminUserEntity(from)
                                )
                                SDKManager.getInstance()?.adminUsers?.add(from)
                                // The envelope timestamp, in microseconds, replaces the body's
                                // value, converted to milliseconds the same way as marker times.
                                jsonObject.timestamp = TimeUnit.MICROSECONDS.toMillis(
                                    message.timestamp.toLong()
                                )

                                //set the state to sent when the current user is the sender
                                if (XMPPClient.USER == jsonObject.sender) {
                                    jsonObject.state = "sent"
                                }

                                InboxService.getInstance().updateFeatureMessageInMemory(
                                    jsonObject,
                                    from, type, 1, false
                                )
                            }
                        }


                    } catch (e: Exception) {
                        // The catch sits inside the loop, so a bad body only skips that one
                        // message.
                        e.printStackTrace()
                    }
                }
            }
        }


    }

    override fun onHandleWork(intent: Intent) {

        // Without the extra, the current time in microseconds is used.
        val markerCalledTimeStamp =
            intent.getLongExtra(
                "marker_called_time_stamp",
                TimeUnit.MILLISECONDS.toMicros(Calendar.getInstance().timeInMillis)
            )

        SDKUtils.setDebugLog("StanzaListener", " markerCalledTimeStamp $markerCalledTimeStamp")

        // The result arrives asynchronously through responseHandler, not in this method.
        InboxMarkersAPIService.getInboxMarkers(
            responseHandler,
            markerCalledTimeStamp
        )


    }

}
