package com.evrilor.chatsdk.messaging.database.dao;

import android.text.TextUtils;
import android.util.Log;

import com.evrilor.chatsdk.api.model.UnReadMessageModel;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.data.ThreadData;
import com.evrilor.chatsdk.messaging.database.model.AdminUserModel;
import com.evrilor.chatsdk.messaging.database.model.ChatList;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIds;
import com.evrilor.chatsdk.messaging.database.model.DisplayMarker;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.database.service.MessageDBService;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.service.ChatMarker;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageDao {

    private static final String tag = "MessageDao";

    String messageId;
    private final int MAX_MESSAGE_COUNT = 200;
    private Long finalClearedTime;

    public MessageDao() {
    }

    public void clearMessageFromThreadID(Long lastClearedTimestamp, String threadID, Realm.Transaction.OnSuccess onSuccess) {
        // A null or zero timestamp means "clear up to now", so the sender clock is used instead.
        // For example, passing 0 with the sender time at 1700 clears messages up to 1700.
        if (lastClearedTimestamp == null || lastClearedTimestamp == 0) {
            lastClearedTimestamp = SDKManager.getInstance().getSenderTimeStamp().getTime();
        }
        finalClearedTime = lastClearedTimestamp;
        // The field exists because the anonymous Transaction below cannot capture the parameter
        // once it has been reassigned. Because it is a single field on the DAO, the value it holds
        // is whatever the last call stored.
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.P0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    ChatList chatList = realm.h1(ChatList.class).n("id", threadID).r();
                    if (chatList != null && chatList.isValid()) {
                        // The clear only moves forward. Calling again with the same or an older
                        // time changes nothing, so a repeated clear request is harmless.
                        if (chatList.getLastChatClearedTimestamp() < finalClearedTime) {
                            RealmResults<MessageModel> messageResults = realm.h1(MessageModel.class)
                                    .n("threadTitle", threadID)
                                    .R("timestamp", Sort.DESCENDING)
                                    .I("timestamp", finalClearedTime)
                                    .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                                    .p();

                            if (messageResults != null && messageResults.size() > 0) {
                                // Matched rows are re-typed to the local-delete type rather than
                                // removed. The listing and last-message queries in this class
                                // screen out that type, so the rows disappear from view.
                                for (MessageModel messageModel : messageResults) {
                                    messageModel.setType(MessageModelConstant.LOCAL_DELETE_MESSAGE);
                                }
                                realm.d1(messageResults);
                                // The thread's cleared timestamp is stored only when at least one
                                // message was re-typed, and the cached thread is refreshed with a
                                // copy of the updated value.
                                chatList.setLastChatClearedTimestamp(finalClearedTime);
                                ThreadData.getInstance().putChatThread(threadID, realm.h0(chatList));
                                realm.c1(chatList);
                            }
                            // A delete record for the conversation is written whenever the clear
                            // time advances, even when no message matched.
                            ConversationDeleteIds conversationDeleteIds = new ConversationDeleteIds();
                            conversationDeleteIds.setConversationId(threadID);
                            conversationDeleteIds.setDeleteTime(finalClearedTime);
                            realm.c1(conversationDeleteIds);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The caller's onSuccess is invoked directly, so it must not be null.
                    onSuccess.onSuccess();
                }
            });
        }
    }

    /**
     * Removes every stored row with this message id. If nothing matches, nothing happens.
     */
    public void delete(final String messageId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.O0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<MessageModel> model = realm.h1(MessageModel.class).n("messageId", messageId).p();
                    if (model.c()) {
                        model.a();
                    }
                }
            });
        }
    }

    /**
     * Drops all unread entries for the thread, which resets the count that getByUnReadMessageCount
     * reports for it to 0.
     */
    public void deleteUnReadChatMessage(final String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<UnReadMessageModel> model = realm.h1(UnReadMessageModel.class).n("threadId", threadId).p();
                    if (model != null) {
                        model.a();
                    }
                }
            });
        }
    }

    /**
     * Clears unread entries of both missed voice and missed video calls across all threads.
     */
    public void deleteUnReadMissedCallMessage() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<UnReadMessageModel> model = realm.h1(UnReadMessageModel.class)
                            .n("messageType", MessageModelConstant.MISSED_CALL_MESSAGE).Q()
                            .n("messageType", MessageModelConstant.MISSED_VIDEO_CALL_MESSAGE).p();
                    if (model != null) {
                        model.a();
                    }
                }
            });
        }
    }

    /**
     * Only group update entries of the thread are removed; ordinary unread chat entries stay.
     */
    public void deleteUnReadUpdateMessage(final String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<UnReadMessageModel> model = realm.h1(UnReadMessageModel.class)
                            .n("threadId", threadId)
                            .n("messageType", MessageModelConstant.GROUP_UPDATE_MESSAGE).p();
                    if (model != null) {
                        model.a();
                    }
                }
            });
        }
    }

    /**
     * Returns null both when no remove-admin messages exist and when the schema needs migrating.
     * In the migration case, a database update is started first.
     */
    public List<MessageModel> fetchRemoveAdminMessage() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> messageModels = realm.h1(MessageModel.class)
                    .n("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                    .p();
            if (messageModels != null && messageModels.c()) {
                return realm.l0(messageModels);
            }
        } catch (RealmMigrationNeededException e) {
            SDKManager.getInstance().updateRealmDataBase();
        }
        return null;
    }

    /**
     * Never returns null; an empty list means no admin rows are stored.
     */
    public List<String> getAdminIds() {
        List<String> admins = new ArrayList<>();
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<AdminUserModel> adminList = realm.h1(AdminUserModel.class).p();
            if (adminList != null && adminList.c()) {
                List<AdminUserModel> adminModels = realm.l0(adminList);
                for (int i = 0; i < adminModels.size(); i++) {
                    admins.add(adminModels.get(i).getUserId());
                }
            }
        }
        return admins;
    }

    /**
     * Returns every message of the thread, newest first, as copies. When the thread has no
     * messages the result is an empty list, not null.
     */
    public List<MessageModel> getAll(String threadID) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> messageModels = realm.h1(MessageModel.class).n("threadTitle", threadID).R("timestamp", Sort.DESCENDING).p();
            if (messageModels != null && messageModels.size() > 0) {
                return realm.l0(messageModels);
            }
        }
        return new ArrayList<>();
    }

    public RealmResults<MessageModel> getAllMessages(String threadID) {
        // The realm is left open so the returned results stay live
        return Realm.V0(SDKManager.realmConfig).h1(MessageModel.class).n("threadTitle", threadID)
                .R("timestamp", Sort.DESCENDING)
                .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                .O("type", MessageModelConstant.LOCAL_DELETE_MESSAGE)
                .p();
    }

    /**
     * Collects ids of messages newer than lastSeen that are not yet seen, received or uploading,
     * leaving out the encrypted and date marker rows. lastSeen must not be null.
     */
    public List<String> getAllUnseen(String threadID, Long lastSeen) {
        List<String> newContactIds = new ArrayList<>();
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> messageModels = realm.h1(MessageModel.class)
                    .n("threadTitle", threadID)
                    .O("state", "seen")
                    .O("state", "received")
                    .O("state", "uploading")
                    .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                    .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                    .O("type", MessageModelConstant.DATE_MESSAGE_VIEW)
                    .I("timestamp", lastSeen)
                    .p();

            if (messageModels != null && messageModels.size() > 0) {
                List<MessageModel> unReadMessageList = realm.l0(messageModels);
                for (MessageModel model : unReadMessageList) {
                    newContactIds.add(model.getMsgId());
                }
            }
            return newContactIds;
        }
    }

    /**
     * Excludes entries whose type is "missedCall" and returns the rest oldest first. The result is
     * never null.
     */
    public List<UnReadMessageModel> getByAllUnReadMessage() {
        List<UnReadMessageModel> unReadMessageList = new ArrayList<>();
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<UnReadMessageModel> model = realm.h1(UnReadMessageModel.class)
                    .O("messageType", "missedCall")
                    .R("timestamp", Sort.ASCENDING)
                    .p();
            if (model != null) {
                unReadMessageList = realm.l0(model);
            }
            return unReadMessageList;
        }
    }

    /**
     * May return null, unlike the other list getters, so callers need to check.
     */
    public List<UnReadMessageModel> getByAllUnReadMissedCallMessage() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<UnReadMessageModel> model = realm.h1(UnReadMessageModel.class)
                    .n("messageType", MessageModelConstant.MISSED_CALL_MESSAGE).Q()
                    .n("messageType", MessageModelConstant.MISSED_VIDEO_CALL_MESSAGE)
                    .R("timestamp", Sort.DESCENDING)
                    .p();
            if (model != null) {
                return realm.l0(model);
            }
        }
        return null;
    }

    public MessageModel getById(String messageID) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            // Returns a copy detached from the realm, so it stays readable after the realm is
            // closed.
            MessageModel realMessageModel = realm.h1(MessageModel.class).n("messageId", messageID).r();
            if (realMessageModel != null) {
                return realm.h0(realMessageModel);
            }
            return null;
        }
    }

    /**
     * The count comes from the newest stored entry of the thread, not from counting rows. It is 0
     * when the thread has none.
     */
    public int getByUnReadMessageCount(String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            UnReadMessageModel model = realm.h1(UnReadMessageModel.class)
                    .n("threadId", threadId)
                    .R("timestamp", Sort.DESCENDING)
                    .r();
            if (model != null) {
                return model.getUnReadChatCount();
            }
            return 0;
        }
    }

    /**
     * The count comes from the newest missed voice or video call entry across all threads. It is 0
     * when there is none.
     */
    public int getByUnReadMissedCallMessageCount() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            UnReadMessageModel model = realm.h1(UnReadMessageModel.class)
                    .n("messageType", MessageModelConstant.MISSED_CALL_MESSAGE).Q()
                    .n("messageType", MessageModelConstant.MISSED_VIDEO_CALL_MESSAGE)
                    .R("timestamp", Sort.DESCENDING)
                    .r();
            if (model != null) {
                return model.getUnReadMissedCallCount();
            }
            return 0;
        }
    }

    public DisplayMarker getDisplayMarker(String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            DisplayMarker chatThreadRealmProxy = realm
                    .h1(DisplayMarker.class)
                    .n("threadId", threadId)
                    .r();
            if (chatThreadRealmProxy != null) {
                return realm.h0(chatThreadRealmProxy);
            }
        }
        return null;
    }

    public MessageModel getEncryptedMessage(String threadTitle) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            MessageModel messageModel = realm.h1(MessageModel.class).n("threadTitle", threadTitle).n("type", MessageModelConstant.ENCRYPTED_MESSAGE).r();
            if (messageModel != null) {
                return realm.h0(messageModel);
            }
        }
        return null;
    }

    /**
     * Returns the oldest visible message, skipping encrypted, date and remove-admin rows, or null
     * for an empty thread.
     */
    public MessageModel getFirstMessage(String threadTitle) {
        MessageModel firstMessage = null;
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            MessageModel messageModel = realm.h1(MessageModel.class).n("threadTitle", threadTitle)
                    .R("timestamp", Sort.ASCENDING)
                    .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                    .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                    .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                    .O("type", MessageModelConstant.DATE_MESSAGE_VIEW)
                    .r();
            if (messageModel != null) {
                firstMessage = realm.h0(messageModel);
            }
        }
        return firstMessage;
    }

    /**
     * Returns the newest message that the user can see. Locally deleted, encrypted, date and
     * remove-admin rows are skipped.
     */
    public MessageModel getLastMessage(String threadTitle) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {

            MessageModel messageModel = realm.h1(MessageModel.class)
                    .n("threadTitle", threadTitle)
                    .R("timestamp", Sort.DESCENDING)
                    .O("type", MessageModelConstant.LOCAL_DELETE_MESSAGE)
                    .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                    .O("type", MessageModelConstant.DATE_MESSAGE_VIEW)
                    .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                    .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                    .r();

            if (messageModel != null) {
                return realm.h0(messageModel);
            }
        }
        return null;
    }

    public List<MessageModel> getLimitedMessage(final String threadID) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> messageModels = realm.h1(MessageModel.class).n("threadTitle", threadID).R("timestamp", Sort.DESCENDING).J(30).p();
            if (messageModels != null && messageModels.size() > 0) {
                return realm.l0(messageModels);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns image and video messages of the thread whose mediaState is 2, oldest first. The type
     * choices are grouped so the thread and state conditions apply to all of them.
     */
    public List<MessageModel> getMediaMessagesByThread(final String threadId) {
        RealmResults<MessageModel> model;
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            model = realm.h1(MessageModel.class)
                    .c()
                    .n("type", MessageModelConstant.IMAGE_MESSGAE).Q()
                    .n("type", MessageModelConstant.VIDEO_MESSAGE).Q()
                    .n("type", MessageModelConstant.EXTERNAL_SHARE_IMAGE).Q()
                    .n("type", MessageModelConstant.EXTERNAL_SHARE_VIDEO)
                    .j()
                    .n("threadTitle", threadId)
                    .m("mediaState", 2)
                    .R("timestamp", Sort.ASCENDING)
                    .p();


            if (model != null && model.c()) {
                return realm.l0(model);
            }

            return new ArrayList<>();
        }
    }

    /**
     * Always returns 0L. The work is the side effect: when exactly one visible message of the
     * thread matches the time condition, it is deleted and the cached last-message query for the
     * thread is dropped.
     */
    public Long getMessageBetweenTime(final String threadId, final long startTime, final long endTime) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.O0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<MessageModel> reuslt = realm.h1(MessageModel.class)
                            .n("threadTitle", threadId)
                            .c()
                            .w("timestamp", startTime)
                            .b()
                            .I("timestamp", endTime)
                            .j()
                            .O("type", MessageModelConstant.LOCAL_DELETE_MESSAGE)
                            .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                            .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                            .p();
                    // With zero or several matches nothing is deleted.
                    if (reuslt != null && reuslt.size() == 1) {
                        if (SDKManager.getInstance().lastMessageQuery.get(threadId) != null) {
                            SDKManager.getInstance().lastMessageQuery.remove(threadId);
                        }
                        reuslt.a();
                    }
                }
            });
        }
        return 0L;
    }

    /**
     * The count leaves out encrypted, date, locally deleted and CSV remove-admin rows, so it can
     * be lower than the number of stored rows.
     */
    public long getMessageCount(String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            return realm.h1(MessageModel.class)
                    .n("threadTitle", threadId)
                    .R("timestamp", Sort.ASCENDING)
                    .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                    .O("type", MessageModelConstant.DATE_MESSAGE_VIEW)
                    .O("type", MessageModelConstant.LOCAL_DELETE_MESSAGE)
                    .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                    .g();
        }
    }

    public RealmResults<MessageModel> getNewMessageCallbacks() {
        // The realm is left open so the returned results stay live
        Realm realm = Realm.V0(SDKManager.realmConfig);
        RealmQuery<MessageModel> query = realm.h1(MessageModel.class)
                .R("timestamp", Sort.DESCENDING)
                .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                .O("type", MessageModelConstant.LOCAL_DELETE_MESSAGE);

        return query.p();
    }

    /**
     * Returns copies of the thread's messages flagged isSelected, or an empty list.
     */
    public List<MessageModel> getSelectedMessage(String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> model = realm.h1(MessageModel.class)
                    .n("threadTitle", threadId)
                    .l("isSelected", true)
                    .p();
            if (model != null && model.size() > 0) {
                return realm.l0(model);
            }
        }
        return new ArrayList<>();
    }

    // Returns true when no valid unread entry is stored for the message
    public boolean getUnReadMessage(final String messageId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmObject object = realm.h1(UnReadMessageModel.class).n("messageId", messageId).r();
            if (object == null) {
                return true;
            } else {
                return !object.isValid();
            }
        }
    }

    /**
     * Always returns null. Callers learn that the unread entry was handled only through onSuccess,
     * which must not be null.
     */
    public UnReadMessageModel getUnReadMessageModel(final MessageModel messageModel,
                                                    final String chatlistId,
                                                    final String threadTitle,
                                                    final String threadImage,
                                                    final String threadType,
                                                    final String messageText,
                                                    Realm.Transaction.OnSuccess onSuccess) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.P0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Log.e("getUnReadMessageModel -->", "execute: " + messageModel.getState());
                    // No entry is made for a message with an empty state or one already marked
                    // "receivedseen".
                    if (!TextUtils.isEmpty(messageModel.getState())
                            && !messageModel.getState().equals("receivedseen")) {
                        UnReadMessageModel unReadMessageModel = realm.h1(UnReadMessageModel.class)
                                .n("messageId", messageModel.getMsgId()).r();
                        // An existing entry for the same message id is left untouched, so the same
                        // message never raises the count twice.
                        if (unReadMessageModel == null) {
                            unReadMessageModel = new UnReadMessageModel();
                            unReadMessageModel.setThreadId(chatlistId);
                            unReadMessageModel.setMessage(messageText);
                            unReadMessageModel.setMessageModel(messageModel);
                            unReadMessageModel.setTitle(threadTitle);
                            // threadType must not be null. Group chats are named after the group,
                            // and other threads use the thread title.
                            String threadName = threadType.equals("groupchat") ? messageModel.getGroupName() : threadTitle;
                            unReadMessageModel.setThreadName(threadName);
                            // The new count is one more than the newest stored count for the
                            // thread. For example, a stored 3 becomes 4.
                            int realUnReadChatCount = SDKManager.getInstance().messageDao.getByUnReadMessageCount(chatlistId) + 1;
                            int realUnReadMissedCallCount = SDKManager.getInstance().messageDao.getByUnReadMissedCallMessageCount();
                            unReadMessageModel.setUnReadChatCount(realUnReadChatCount);
                            unReadMessageModel.setUnReadMissedCallCount(realUnReadMissedCallCount);
                            unReadMessageModel.setThreadImage(threadImage);
                            unReadMessageModel.setThreadType(threadType);
                            unReadMessageModel.setTimestamp(messageModel.getTimestamp());
                            unReadMessageModel.setMessageId(messageModel.getMsgId());
                            unReadMessageModel.setMessageType(messageModel.getType());
                            realm.c1(unReadMessageModel);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        }
        return null;
    }

    /**
     * The admin users are written as one batch in a single transaction.
     */
    public void insertAdminUser(final AdminUserModel... adminUserModels) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.d1(Arrays.asList(adminUserModels));
                }
            });
        }
    }

    public void insertDisplayMarkers(final List<DisplayMarker> displayMarkers) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.d1(displayMarkers);
                }
            });
        }
    }

    /**
     * Nothing is stored while XMPPClient.USER is empty, and the message is dropped without notice.
     */
    public void insertMessage(final MessageModel message) {
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
                realm.N0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The contact is filled in only for a message with a sender that has none
                        // yet. A contact that is missing or has no name is replaced by one built
                        // from the sender id and sender name.
                        if (!TextUtils.isEmpty(message.getSender()) && message.getContactModel() == null) {
                            ContactModel contactModel = ContactModelDao.getInstance().getContactNameById(message.getSender());
                            if (contactModel == null || contactModel.getName() == null || contactModel.getName().isEmpty()) {
                                contactModel = new ContactModel();
                                contactModel.setId(message.getSender());
                                contactModel.setPlatformName(message.getSenderName());
                            }
                            message.setContactModel(contactModel);
                        }
                        realm.c1(message);
                    }
                });
            }
        }
    }

    /**
     * As with the single insert, the whole batch is dropped while XMPPClient.USER is empty.
     */
    public void insertMessage(final List<MessageModel> messages) {
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
                realm.O0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        List<MessageModel> newMessages = new ArrayList<>();
                        for (int i = 0; i < messages.size(); i++) {
                            MessageModel message = messages.get(i);
                            // Group update messages are replaced by the result of
                            // getGroupUpdateMessage before the contact is attached.
                            if (!TextUtils.isEmpty(message.getType()) && message.getType().equals(MessageModelConstant.GROUP_UPDATE_MESSAGE)) {
                                message = SDKManager.getInstance().getGroupUpdateMessage(message);
                            }
                            if (!TextUtils.isEmpty(message.getSender())) {
                                ContactModel contactModel = null;
                                // The current user's own messages are never looked up, so they
                                // always get the fallback contact built from the sender fields.
                                if (!message.getSender().equals(XMPPClient.USER)) {
                                    contactModel = ContactModelDao.getInstance().getContactNameById(message.getSender());
                                }
                                if (contactModel == null || contactModel.getName() == null || contactModel.getName().isEmpty()) {
                                    contactModel = new ContactModel();
                                    contactModel.setId(message.getSender());
                                    contactModel.setPlatformName(message.getSenderName());
                                }
                                message.setContactModel(contactModel);
                            }
                            newMessages.add(message);
                        }
                        // The write is skipped for an empty input list.
                        if (newMessages.size() > 0) {
                            realm.d1(newMessages);
                        }
                    }
                });
            }
        }
    }

    public void insertUnReadMessage(final UnReadMessageModel messages) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.c1(messages);
                }
            });
        }
    }

    /**
     * True only when an admin row with this exact user id exists.
     */
    public boolean isAdminUser(String id) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            AdminUserModel adminUserModel = realm.h1(AdminUserModel.class).n("userId", id).r();
            return adminUserModel != null;
        }
    }

    public List<MessageModel> loadMoreChatMessage(final String threadID, long lastTimeStamp) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> messageModels = realm.h1(MessageModel.class).n("threadTitle", threadID).H("timestamp", lastTimeStamp).R("timestamp", Sort.DESCENDING).J(50).p();
            if (messageModels != null && messageModels.size() > 0) {
                return realm.l0(messageModels);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Case-insensitive match on the message text, limited to text, link description and shared
     * article messages across all threads, newest first.
     */
    public List<MessageModel> searchTextMessages(String searchText) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> messageModels = realm.h1(MessageModel.class)
                    .c()
                    .f("message", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.TEXT_MESSAGE).Q()
                    .f("message", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.LINK_DESCRIPTION_MESSAGE).Q()
                    .f("message", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.EXTERNAL_SHARE_ARTICLE)
                    .j()
                    .R("timestamp", Sort.DESCENDING)
                    .p();
            if (messageModels != null && messageModels.c()) {
                return realm.l0(messageModels);
            }
        }
        return new ArrayList<>();
    }

    /**
     * Text-like types are matched on message, and shared media and audio types on caption. The
     * thread condition applies to every alternative because the type choices are grouped.
     */
    public List<MessageModel> searchTextMessagesByThread(String searchText, String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            RealmResults<MessageModel> messageModels = realm.h1(MessageModel.class)
                    .c()
                    .f("message", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.TEXT_MESSAGE)
                    .Q()
                    .f("message", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.LINK_DESCRIPTION_MESSAGE)
                    .Q()
                    .f("message", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.EXTERNAL_SHARE_ARTICLE)
                    .Q()
                    .f("caption", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.EXTERNAL_SHARE_IMAGE)
                    .Q()
                    .f("caption", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.EXTERNAL_SHARE_VIDEO)
                    .Q()
                    .f("caption", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.AUDIO_SHARING_MESSAGE)
                    .Q()
                    .f("caption", searchText, Case.INSENSITIVE)
                    .n("type", MessageModelConstant.AUDIO_VOICE_NOTES_MESSAGE)
                    .j()
                    .n("threadTitle", threadId)
                    .R("timestamp", Sort.DESCENDING)
                    .p();
            if (messageModels != null && messageModels.c()) {
                return realm.l0(messageModels);
            }
        }

        return new ArrayList<>();
    }

    /**
     * Returns a detached copy of the message, or null when the id is unknown. The transaction
     * before the lookup makes no changes.
     */
    public MessageModel updateLastSeenMarker(final String messageId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                }
            });

            MessageModel chatThreadRealmProxy = realm
                    .h1(MessageModel.class)
                    .n("messageId", messageId)
                    .r();
            if (chatThreadRealmProxy != null) {
                return realm.h0(chatThreadRealmProxy);
            }
            return null;
        }
    }

    /**
     * Resets the media state and progress to 0 for one message. An unknown id is ignored.
     */
    public void updateMediaState(final String msgId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.O0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    MessageModel model = realm.h1(MessageModel.class).n("messageId", msgId).r();
                    if (model != null) {
                        model.setMediaState(0);
                        model.setPercentage(0);
                        realm.c1(model);
                    }
                }
            });
        }
    }

    /**
     * The message is looked up in the in-memory map first and then in the database. Its map entry
     * is removed either way. A found message must have a non-null state.
     */
    public void updateReceivedSeenMessagesById(String messageId, final String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    MessageModel message = MessageDBService.getInstance().getMessageModelFromLocalMap(messageId);
                    if (message == null) {
                        message = realm.h1(MessageModel.class).n("messageId", messageId).r();
                    }
                    if (message != null && !message.getState().equals("receivedseen")) {
                        message.setState("receivedseen");
                        realm.c1(message);
                    }
                    SDKManager.getInstance().messageDBService.removeMessageModelFromMap(messageId);
                }
            });
        }
    }

    /**
     * Sends a displayed marker for the newest group message from another sender that is not
     * already "receivedseen". No marker is sent when nothing changed.
     */
    public void updateSeenGroupMessagesByThreadId(final String threadID) {
        // The field is cleared first so a stale id from an earlier call is never sent.
        messageId = null;
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    MessageModel message = realm.h1(MessageModel.class)
                            .n("threadTitle", threadID)
                            .O("sender", XMPPClient.USER)
                            .R("timestamp", Sort.DESCENDING)
                            .O("state", "uploading")
                            .O("state", "sending")
                            .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                            .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                            .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                            .O("type", MessageModelConstant.DATE_MESSAGE_VIEW)
                            .r();
                    if (message != null && message.isValid() && message.getState() != null && !message.getState().equals("receivedseen")) {
                        messageId = message.getMsgId();
                        message.setState("receivedseen");
                        realm.c1(message);
                    }
                }
            });
        }

        // The id is read only after the transaction block has returned.
        if (!TextUtils.isEmpty(messageId)) {
            ChatMarker.getInstance().sendDisplayed(messageId, threadID, "groupchat");
        }
    }

    /**
     * Marks the message seen and then marks the current user's earlier sent or delivered messages
     * in the thread seen as well.
     */
    public void updateSeenMessagesByMessageId(final String messageId, final String threadId) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The in-memory map is consulted first; the database is used only when the id
                    // is not in the map.
                    MessageModel message = MessageDBService.getInstance().getMessageModelFromLocalMap(messageId);
                    if (message == null) {
                        message = realm.h1(MessageModel.class).n("messageId", messageId).r();
                    }
                    if (message != null && !message.getState().equals("seen")) {
                        message.setState("seen");
                        ChatList chatThread = realm.h1(ChatList.class).n("id", threadId).r();
                        if (chatThread != null && chatThread.isValid()) {
                            // The thread's marker timestamp only moves forward. For example, with
                            // the marker at 500, a message at 400 leaves it at 500.
                            if (message.getState().equals("seen") && message.getTimestamp() > chatThread.getLastMarkerTimestamp()) {
                                chatThread.setLastMarkerTimestamp(message.getTimestamp());
                            }
                            ChatList thread = realm.h0(chatThread);
                            ThreadData.getInstance().putChatThread(threadId, thread);
                            realm.c1(chatThread);
                        }
                        realm.c1(message);
                    }
                    // The map entry is removed whether or not the state changed.
                    SDKManager.getInstance().messageDBService.removeMessageModelFromMap(messageId);

                    if (message != null) {
                        // The selected messages must be older than the seen message, belong to the
                        // current user and be in the sent or delivered state.
                        RealmResults<MessageModel> messages = realm.h1(MessageModel.class)
                                .n("threadTitle", threadId)
                                .n("sender", XMPPClient.USER)
                                .R("timestamp", Sort.DESCENDING)
                                .I("timestamp", message.getTimestamp())
                                .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                                .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                                .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                                .O("type", MessageModelConstant.DATE_MESSAGE_VIEW)
                                .c()
                                .n("state", "sent").Q()
                                .n("state", "delivered")
                                .j()
                                .p();

                        if (messages != null && messages.c()) {
                            List<MessageModel> copiedMessages = realm.l0(messages);
                            Log.e("getAllUnReadMessage -->", "copyPendingMessages : " + copiedMessages.size());
                            // The copies are changed and then written back in one batch, so every
                            // earlier pending message becomes seen together.
                            for (int i = 0; i < copiedMessages.size(); i++) {
                                message = copiedMessages.get(i);
                                if (message != null) {
                                    message.setState("seen");
                                    copiedMessages.set(i, message);
                                }
                            }
                            realm.d1(copiedMessages);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only messages whose sender equals the thread id count, that is, messages from the peer in a
     * one-to-one thread.
     */
    public void updateSeenMessagesByThreadId(final String threadID) {
        messageId = null;
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.N0(realm1 -> {
                MessageModel message = realm1
                        .h1(MessageModel.class)
                        .n("threadTitle", threadID)
                        .n("sender", threadID)
                        .R("timestamp", Sort.DESCENDING)
                        .O("type", MessageModelConstant.ENCRYPTED_MESSAGE)
                        .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN)
                        .O("subType", MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)
                        .O("type", MessageModelConstant.DATE_MESSAGE_VIEW)
                        .r();

                if (message != null && message.isValid()) {
                    if (!message.getState().equals("receivedseen")) {
                        messageId = message.getMsgId();
                        message.setState("receivedseen");
                        realm1.c1(message);
                        Log.e("getAllUnReadMessage -->", "messagesByThreadId : " + message.getMsg());
                    }
                }
            });
        }
        // The "chat" displayed marker goes out only when a message actually changed state.
        if (!TextUtils.isEmpty(messageId)) {
            ChatMarker.getInstance().sendDisplayed(messageId, threadID, "chat");
        }
    }

    /**
     * Resets the media state and progress to 0 for every listed id. Ids that match nothing are
     * ignored.
     */
    public void updateMediaState(final String[] msgIds) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            realm.O0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<MessageModel> result =
                            realm.h1(MessageModel.class).z("messageId", msgIds).p();
                    if (result != null && result.size() > 0) {
                        for (int i = 0; i < result.size(); i++) {
                            MessageModel model = result.get(i);
                            if (model != null) {
                                model.setMediaState(0);
                                model.setPercentage(0);
                            }
                        }
                        realm.d1(result);
                    }
                }
            });
        }
    }
}
