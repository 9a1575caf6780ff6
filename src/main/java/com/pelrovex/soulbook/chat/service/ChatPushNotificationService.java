package com.pelrovex.soulbook.chat.service;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.callback.PushNotificationListener;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.roomdb.InstructionEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.evrilor.chatsdk.messaging.roomdb.relations.InboxContactLastMsg;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.conversation.InboxRecyclerAdapter;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.instructions.DorvavioInstructionsManager;

import org.json.JSONObject;

/**
 * The chat SDK's hooks (SDKManager.pushNotification): a message in a thread not on screen is shown as a notification
 * that opens the thread; a server instruction is stored and carried out. Removes chat message notifications once the
 * user is looking at the chat.
 */
public class ChatPushNotificationService implements PushNotificationListener {

    /**
     * An empty thread id removes every notification of the app; otherwise only those tagged with
     * the thread id go.
     */
    public void clearNotifications(Context context, String threadId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (TextUtils.isEmpty(threadId)) {
            manager.cancelAll();
            return;
        }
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
            JSONObject thread = new JSONObject();
            thread.put("id", inbox.getInbox().getId());
            thread.put("type", inbox.getInbox().getType());
            thread.put("name", inbox.getContactName());
            GenericPushNotificationService.getInstance().buildAndShowNotification(inbox.getContactName() + ": "
                    + InboxRecyclerAdapter.previewOf(context, inbox), context, thread.toString(), ScreenName.THREAD_DETAIL);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onInstructionMessageReceived(MessageModel message) {
        InstructionEntity instruction = InstructionEntity.from(message);
        MessageRepo.upsertInstruction(instruction);
        DorvavioInstructionsManager.getInstance().processInstructions(instruction);
    }

    @Override
    public void addContactEntityForNewThread(String from) {
    }

    @Override
    public void logMessageStatusEvent(MessageModel messageEntity, String statusValue, String messageInfo) {
    }

    @Override
    public void logMessageStatusEvent(MessageEntity messageEntity, String statusValue, String messageInfo) {
    }

    @Override
    public void missedCallPushNotification(MessageEntity messageEntity) {
    }

    @Override
    public void backgroundConnectionEvent(String event, Exception e) {
    }

    @Override
    public void onForwardMAMSuccess(int count) {
    }
}
