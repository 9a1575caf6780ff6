/*
 * Applies inbox-label instructions. handleMessage posts the work to a Handler on the calling
 * thread's Looper. When the sender matches the stored user id and the message text is present, the
 * text is parsed as an InboxLabel. Its add and remove conversation lists become id arrays for the
 * SDK's updateThreadLabelId, and the instruction is then marked processed and saved
 * asynchronously. Instructions that fail the sender or text check are left unprocessed.
 */
package com.pelrovex.soulbook.instructions;

import android.os.Handler;
import android.text.TextUtils;

import com.dorvavio.model.InstructionMessage;
import com.dorvavio.providers.ContentProvider;
import com.dorvavio.providers.InstructionsProvider;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pelrovex.soulbook.chat.model.InboxLabel;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import java.util.List;

public class InboxLabelUpdateInstructionHandler {
    private static InboxLabelUpdateInstructionHandler instance;

    private String[] toConversationIds(List<String> conversations) {
        String ids[] = new String[conversations.size()];
        for (int i = 0; i < conversations.size(); i++) {
            String id[] = conversations.get(i).split("@");
            if (id != null && id.length > 0 && !TextUtils.isEmpty(id[0])) {
                ids[i] = id[0];
            }
        }
        return ids;
    }

    /**
     * Lazy singleton; the handler keeps no state of its own.
     */
    public static InboxLabelUpdateInstructionHandler getInstance() {
        if (instance == null) {
            instance = new InboxLabelUpdateInstructionHandler();
        }
        return instance;
    }

    private void markProcessed(final InstructionMessage message) {
        ContentProvider provider = InstructionsProvider.getInstance();
        if (provider != null) {
            // The flag is set only when a provider exists; otherwise the instruction stays
            // unprocessed.
            message.setProcessed(true);
            provider.saveAsync(message);
        }
    }

    private void applyLabelUpdate(final InstructionMessage message) {
        // A Handler built without arguments binds to the calling thread's Looper, so handleMessage
        // must be called on a thread that has one.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message.getSenderId())
                        &&
                        message.getSenderId().equalsIgnoreCase(SharedPreferenceUtil.getInstance().getUserId()) && !TextUtils.isEmpty(message.getMessage())) {
                    InboxLabel label = new Gson().fromJson(message.getMessage(), InboxLabel.class);
                    if (label != null) {
                        if (label.getAddConversations() != null && !label.getAddConversations().isEmpty()) {
                            String ids[] = toConversationIds(label.getAddConversations());
                            // true adds the label to these conversations; the call below passes
                            // false to remove it.
                            SDKManager.Companion.getInstance().getMessageProcessingService().updateThreadLabelId(true, label.getId(), ids, null);
                        }
                        if (label.getRemoveConversations() != null && !label.getRemoveConversations().isEmpty()) {
                            String ids[] = toConversationIds(label.getRemoveConversations());
                            SDKManager.Companion.getInstance().getMessageProcessingService().updateThreadLabelId(false, label.getId(), ids, null);
                        }
                    }
                    // Marked processed whenever the sender and text checks pass, even if the label
                    // was null or both lists were empty.
                    markProcessed(message);
                }
            }
        });
    }

    public void handleMessage(InstructionMessage message) {

        applyLabelUpdate(message);
    }
}
