/*
 * Implements the chat SDK's PushNotificationListener, and each callback stands alone with no
 * shared state. Notifications are built from small JSON objects and handed either to
 * GenericPushNotificationService, for new messages, or to ChatNotificationReceiver's missed-call
 * handler. Instructions go to MessageRepo and then to the instructions manager, and new senders go
 * to ContactRepo. Status and connection events become AnalyticsManager events with Bundle
 * parameters. Failures while building a notification or fetching a profile are logged, not thrown
 * back to the SDK.
 */
package com.pelrovex.soulbook.chat.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.api.UsersApi;
import com.dorvavio.model.UserProfile;
import com.evrilor.chatsdk.R;
import com.evrilor.chatsdk.api.callback.PushNotificationListener;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.roomdb.ContactRepo;
import com.evrilor.chatsdk.messaging.roomdb.InstructionEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.conversation.InboxRecyclerAdapter;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.instructions.DorvavioInstructionsManager;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.plugins.pushnotification.ChatNotificationReceiver;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The chat SDK's hooks (SDKManager.pushNotification): a message in a thread not on screen is shown as a notification
 * that opens the thread, a missed call among the call notifications; a server instruction is stored and carried out;
 * a stranger's new thread gets their contact; message and connection events go to the analytics. Removes chat
 * message notifications once the user is looking at the chat.
 */
public class ChatPushNotificationService implements PushNotificationListener {

    /**
     * An empty thread id removes every notification of the app; otherwise only those tagged with
     * the thread id go.
     */
    public void clearNotifications(Context context, String threadId) {
        // Without a notification service there is nothing to clear, so the method returns quietly.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // A null thread id counts as empty too, so it also clears all of the app's notifications.
        if (TextUtils.isEmpty(threadId)) {
            manager.cancelAll();
            return;
        }
        // getActiveNotifications lists only this app's posted notifications. Each one whose tag
        // equals the thread id is cancelled by tag and id together, because a tagged notification
        // is not removed by its id alone.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (threadId.equals(notification.getTag())) {
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }

    @Override
    public void pushNotification(InboxContactLastMsg inbox) {
        Context context = SoulBookApplication.getInstance();
        try {
            // The thread's id, type and contact name are serialised into one JSON string, which
            // travels with ScreenName.THREAD_DETAIL as the notification's data.
            JSONObject thread = new JSONObject();
            thread.put("id", inbox.getInbox().getId());
            thread.put("type", inbox.getInbox().getType());
            thread.put("name", inbox.getContactName());
            // The text is the contact name, a colon and the inbox preview of the last message. A
            // JSON error, or any exception from the preview or from showing the notification, is
            // logged and no notification appears.
            GenericPushNotificationService.getInstance().buildAndShowNotification(inbox.getContactName() + ": "
                    + InboxRecyclerAdapter.previewOf(context, inbox), context, thread.toString(), ScreenName.THREAD_DETAIL);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onInstructionMessageReceived(MessageModel message) {
        // The instruction is stored before it is processed, so it is already in MessageRepo if
        // processInstructions throws. That exception is not caught here.
        InstructionEntity instruction = InstructionEntity.from(message);
        MessageRepo.upsertInstruction(instruction);
        DorvavioInstructionsManager.getInstance().processInstructions(instruction);
    }

    /**
     * A thread opened by someone not in the contacts: their profile summary is fetched (off the SDK's thread) and
     * stored as their contact, so the inbox row and the thread show their name and picture.
     */
    @Override
    public void addContactEntityForNewThread(String from) {
        // With no sender id there is no one to look up, and no thread is started.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // getProfileSummaries returns its result directly, so this blocking network call runs on a
        // fresh thread and the callback returns at once.
        new Thread(() -> {
            try {
                // Only this one id is requested, but every summary returned goes through the same
                // steps. An empty result stores nothing, and a network or parsing exception is
                // logged with no retry.
                for (UserProfile profile : new UsersApi().getProfileSummaries(Collections.singletonList(from))
                        .getProfileSummaryWithConnectStatus()) {
                    // A contact stored meanwhile keeps its other fields (its name in the phone book).
                    ContactRepo.getInstance().getContactById(from, contact -> {
                        // The profile picture fills both the image and profile photo fields, and
                        // updatedAt takes the current time in milliseconds before the insert.
                        contact.setPlatformName(profile.getName());
                        contact.setImage(profile.getProfilePicture());
                        contact.setProfilePhoto(profile.getProfilePicture());
                        contact.setConnectionStatus(profile.getConnectionStatus());
                        contact.setUpdatedAt(System.currentTimeMillis());
                        ContactRepo.getInstance().insertContact(contact);
                    });
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }).start();
    }

    @Override
    public void logMessageStatusEvent(MessageModel messageEntity, String statusValue, String messageInfo) {
        // Both overloads report the same chat_message_status event and differ only in which getter
        // supplies the message id.
        logMessageStatus(messageEntity.getMsgId(), messageEntity.getType(), statusValue, messageInfo);
    }

    @Override
    public void logMessageStatusEvent(MessageEntity messageEntity, String statusValue, String messageInfo) {
        logMessageStatus(messageEntity.getMessageId(), messageEntity.getType(), statusValue, messageInfo);
    }

    private static void logMessageStatus(String messageId, String type, String statusValue, String messageInfo) {
        Bundle params = new Bundle();
        params.putString("message_id", messageId);
        params.putString("message_type", type);
        params.putString("status_value", statusValue);
        params.putString("message_info", messageInfo);
        AnalyticsManager.getInstance().logEvent("chat_message_status", params);
    }

    /**
     * A call missed over the chat: shown among the call notifications (the caller's name, as saved in the contacts or
     * as the call's log entry names them), which open the call log.
     */
    @Override
    public void missedCallPushNotification(MessageEntity messageEntity) {
        Context context = SoulBookApplication.getInstance();
        // The contact is looked up by the message's thread title, and everything below runs inside
        // the repository's callback.
        ContactRepo.getInstance().getContactById(String.valueOf(messageEntity.getThreadTitle()), contact -> {
            try {
                // The caller name is chosen in order: the stored contact name, then
                // fromCallLogDetails.name from the additional-info JSON, then the sender name.
                // Malformed additional info throws a JSONException, which is logged, and no
                // notification is shown.
                String caller = contact.getName();
                if (TextUtils.isEmpty(caller) && !TextUtils.isEmpty(messageEntity.getAdditionalInfo())) {
                    JSONObject from = new JSONObject(messageEntity.getAdditionalInfo()).optJSONObject("fromCallLogDetails");
                    // With a null fallback, optString returns null when the name key is absent, so
                    // the sender name takes over.
                    caller = from == null ? null : from.optString("name", null);
                }
                JSONObject data = new JSONObject();
                // Only the exact type missedVideoCall gets the video title; every other type is
                // shown as a missed voice call.
                data.put("title", context.getString("missedVideoCall".equals(messageEntity.getType())
                        ? R.string.missed_video_txt : R.string.missed_voice_txt));
                data.put("body", TextUtils.isEmpty(caller) ? messageEntity.getSenderName() : caller);
                ChatNotificationReceiver.missedCalls.showMissedCall(data.toString(), context);
            } catch (Exception e) {
                Logger.logException(e);
            }
        });
    }

    /**
     * A connection event of the SDK's background work (and the error it ended in, if any) goes to the analytics.
     */
    @Override
    public void backgroundConnectionEvent(String event, Exception e) {
        Bundle params = new Bundle();
        params.putString("event", event);
        if (e != null) {
            // String.valueOf turns a missing exception message into the text null, so the
            // parameter is present whenever an exception is.
            params.putString("exception", String.valueOf(e.getMessage()));
            Logger.logException(e);
        }
        AnalyticsManager.getInstance().logEvent("chat_background_connection", params);
    }

    /**
     * How many archived messages a forward archive (MAM) page brought.
     */
    @Override
    public void onForwardMAMSuccess(int count) {
        Bundle params = new Bundle();
        params.putInt("count", count);
        AnalyticsManager.getInstance().logEvent("chat_forward_mam_success", params);
    }
}
