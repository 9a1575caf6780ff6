/*
 * Keeps a local Realm store of chat threads (ChatList) and their related MessageModel,
 * MuteThreadModel, ConversationDeleteIQModel and ConversationDeleteIds rows in step with the
 * in-memory ThreadData cache. Each method opens its own Realm from SDKManager.realmConfig and
 * builds its queries around the shared static XMPPClient.USER and the lastTimestamp field. Most
 * methods close that Realm in a finally block or try-with-resources. Four methods instead return
 * RealmResults and leave their Realm open. Thread-removal methods call ThreadData.removeChatThread
 * for every id they handle, and the callback variants pass the caller's OnSuccess through to the
 * Realm.
 */
package com.evrilor.chatsdk.messaging.database.dao;

import android.text.TextUtils;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.ThreadData;
import com.evrilor.chatsdk.messaging.database.model.ChatList;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIQModel;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIds;
import com.evrilor.chatsdk.messaging.database.model.LabelId;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.database.model.MuteThreadModel;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.service.ChatMarker;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class ChatListDao {

    /**
     * Writes nothing when XMPPClient.USER is null or empty, so a chat thread passed in before a
     * user is set is dropped without any error. The lambda and the Realm it opens exist only for
     * this call.
     */
    public void insertChatThread(final ChatList chatList) {
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            Realm realm = Realm.V0(SDKManager.realmConfig);
            try {
                realm.N0(realm1 -> realm1.c1(chatList));
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Takes a single MuteThreadModel, not a list, and follows the same empty-user guard and Realm
     * close order as insertChatThread.
     */
    public void insertChatList(final MuteThreadModel threadModels) {
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            Realm realm = Realm.V0(SDKManager.realmConfig);
            try {
                realm.N0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.c1(threadModels);
                    }
                });
            } finally {
                realm.close();
            }
        }
    }

    /**
     * List form of insertChatThread. The whole list goes to the Realm inside one Transaction, and
     * nothing is written while XMPPClient.USER is empty.
     */
    public void insertChatThread(final List<ChatList> chatLists) {
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            Realm realm = Realm.V0(SDKManager.realmConfig);
            try {
                realm.N0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.d1(chatLists);
                    }
                });
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Uses the same empty-user guard as the other inserts, but hands its Transaction to a
     * different Realm method than insertChatList does.
     */
    public void insertMuteThreadList(final List<MuteThreadModel> threadModels) {
        if (!TextUtils.isEmpty(XMPPClient.USER)) {
            Realm realm = Realm.V0(SDKManager.realmConfig);
            try {
                realm.O0(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.d1(threadModels);
                    }
                });
            } finally {
                realm.close();
            }
        }
    }

    /**
     * Runs no user guard, so it also runs while XMPPClient.USER is empty. The query in the
     * transaction names lastTimestamp with Sort.DESCENDING.
     */
    public void deleteChatThread() {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            realm.O0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ChatList> chatLists = realm.h1(ChatList.class).O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
                    // The size > 0 test adds nothing beside size > 500. With 650 results, the ids
                    // of the first 500 are gathered. With exactly 500 results the block is skipped
                    // and no debug log is written.
                    if (chatLists.size() > 0 && chatLists.size() > 500) {
                        List<ChatList> chatListList = chatLists.subList(0, 500);
                        List<String> ids = new ArrayList<>();
                        for (ChatList chatList : chatListList) {
                            ids.add(chatList.getId());
                        }
                        // ids cannot be empty here, because the sublist always holds 500 entries
                        // once the outer test passes.
                        if (ids.size() > 0)
                            realm.h1(ChatList.class).K().z("id", ids.toArray(new String[0])).p().a();
                        SDKManager.getInstance().setDebugLog("StanzaListener inbox", " Delete End ");
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * The query names the id field with XMPPClient.USER twice. Its result goes through the realm
     * before return, and an empty ArrayList comes back when the results are null.
     */
    public List<ChatList> getAll() {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> chatLists = realm.h1(ChatList.class).O("id", XMPPClient.USER).O("id", XMPPClient.USER).p();
            return chatLists != null ? realm.l0(chatLists) : new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * The value comes from a query that names no user and no field, so the user filter the list
     * getters use does not apply here.
     */
    public long getTotalCount() {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            return realm.h1(ChatList.class).g();
        } finally {
            realm.close();
        }
    }

    /**
     * The Realm is closed before the caller reads the returned list, so the list comes from the
     * realm call on the results and not from the open results themselves.
     */
    public List<ChatList> getAllChatThread() {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> chatLists = realm.h1(ChatList.class).O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            return chatLists != null ? realm.l0(chatLists) : new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * type is compared with the int codes of ThreadType.WORK and ThreadType.OTHERS. Those two
     * branches name labelIds with different query methods, and any other code gets the plain query
     * that getAllChatThread uses.
     */
    public List<ChatList> getChatThreadByType(int type) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> chatLists;
            if (ChatList.ThreadType.WORK.getThreadType() == type) {
                chatLists = realm.h1(ChatList.class).E("labelIds").O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            } else if (ChatList.ThreadType.OTHERS.getThreadType() == type) {
                chatLists = realm.h1(ChatList.class).D("labelIds").O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            } else {
                chatLists = realm.h1(ChatList.class).O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            }
            return chatLists != null ? realm.l0(chatLists) : new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * Its query chain and close order are the same as getAllChatThread, including the null
     * fallback to an empty ArrayList.
     */
    public List<ChatList> getAllChatThreadWithAsync() {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> chatLists = realm.h1(ChatList.class).O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            return chatLists != null ? realm.l0(chatLists) : new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * The id argument goes with the lastTimestamp field name, not with the id field. The chain
     * also carries the constant 20L and repeats the id/XMPPClient.USER pair twice.
     */
    public List<ChatList> loadMoreAllChatThread(long id) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> chatLists = realm.h1(ChatList.class).H("lastTimestamp", id).O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).O("id", XMPPClient.USER).J(20L).p();
            return chatLists != null ? realm.l0(chatLists) : new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * Matches search case-insensitively against contactModel.name and against title, each inside
     * its own group. This overload names Sort.ASCENDING on lastTimestamp, while the three-argument
     * overload names Sort.DESCENDING.
     */
    public List<ChatList> getFilteredChatList(String search) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> results = realm.h1(ChatList.class)
                    .c().E("contactModel.name").b()
                    .f("contactModel.name", search, Case.INSENSITIVE).j().Q().c()
                    .F("contactModel.name").b()
                    .f("title", search, Case.INSENSITIVE).j().O("id", XMPPClient.USER)
                    .R("lastTimestamp", Sort.ASCENDING)
                    .p();
            // An empty ArrayList is returned both for null results and when the check on the
            // results fails.
            return results != null && results.c() ? realm.l0(results) : new ArrayList<>();
        } finally {
            realm.close();
        }
    }

    /**
     * ThreadData.removeChatThread and the debug log run before the Realm is opened, so they happen
     * whatever the transaction's outcome.
     */
    public void removeChatMessageThread(String id, final Realm.Transaction.OnSuccess onSuccess) {
        ThreadData.getInstance().removeChatThread(id);
        SDKManager.getInstance().setDebugLog("StanzaListener", "processStanza  chat dao side " + id);
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            // Inside the transaction it handles, in this order: MessageModel rows matched on
            // threadTitle, ChatList rows matched on id, and ConversationDeleteIQModel rows matched
            // on conversationId. Each set is acted on only when it is non-empty.
            realm.P0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<MessageModel> messageModel = realm.h1(MessageModel.class).n("threadTitle", id).R("timestamp", Sort.DESCENDING).p();
                    if (messageModel != null && messageModel.size() > 0) {
                        messageModel.a();
                    }
                    RealmResults<ChatList> chatLists = realm.h1(ChatList.class).n("id", id).p();
                    if (chatLists != null && chatLists.size() > 0) {
                        chatLists.b();
                    }
                    RealmResults<ConversationDeleteIQModel> deleteIQModels = realm.h1(ConversationDeleteIQModel.class).n("conversationId", id).p();
                    if (deleteIQModels != null && !deleteIQModels.isEmpty()) {
                        deleteIQModels.a();
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The caller's onSuccess is called without a null check, so passing null fails
                    // only when this wrapper runs.
                    onSuccess.onSuccess();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * The batch form walks every id through ThreadData and the debug log first. Its transaction
     * handles MessageModel and ChatList rows but does not touch ConversationDeleteIQModel, unlike
     * the single-id version.
     */
    public void removeChatMessageThread(List<String> threadId, final Realm.Transaction.OnSuccess onSuccess) {
        for (String id : threadId) {
            ThreadData.getInstance().removeChatThread(id);
            SDKManager.getInstance().setDebugLog("StanzaListener", "processStanza  chat dao side " + id);
        }
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            realm.P0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The id list becomes a String array for the threadTitle match, and again for
                    // the id match below. An empty list gives empty arrays, and the transaction
                    // still runs.
                    RealmResults<MessageModel> messageModel = realm.h1(MessageModel.class).z("threadTitle", threadId.toArray(new String[0])).R("timestamp", Sort.DESCENDING).p();
                    if (messageModel != null && messageModel.size() > 0) {
                        messageModel.a();
                    }
                    RealmResults<ChatList> chatLists = realm.h1(ChatList.class).z("id", threadId.toArray(new String[0])).p();
                    if (chatLists != null && chatLists.size() > 0) {
                        // Logs the number of matched ChatList rows, not the ids, before acting on
                        // them.
                        SDKManager.getInstance().setDebugLog("StanzaListener", "processStanza  chat dao side " + chatLists.size());
                        chatLists.a();
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        } finally {
            realm.close();
        }
    }


    /**
     * Same ThreadData-first order as removeChatMessageThread, but it handles only ChatList rows
     * and takes no callback.
     */
    public void removeChatThread(String id) {
        ThreadData.getInstance().removeChatThread(id);
        SDKManager.getInstance().setDebugLog("StanzaListener", "processStanza  chat dao side " + id);
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            realm.N0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ChatList> chatLists = realm.h1(ChatList.class).n("id", id).p();
                    if (chatLists != null && chatLists.size() > 0) {
                        chatLists.b();
                    }
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Same work as removeChatThread, but the debug log comes before the ThreadData call, and the
     * caller's onSuccess is forwarded through the Realm without a null check.
     */
    public void removeChatThreadWithCallBack(String id, final Realm.Transaction.OnSuccess onSuccess) {
        SDKManager.getInstance().setDebugLog("StanzaListener", "processStanza  chat dao side " + id);
        ThreadData.getInstance().removeChatThread(id);
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            realm.P0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ChatList> chatLists = realm.h1(ChatList.class).n("id", id).p();
                    if (chatLists != null && chatLists.size() > 0) {
                        chatLists.b();
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * A row found by id goes through the realm before the Realm is closed, so the caller gets a
     * value that is usable after closing. When nothing matches, null is returned.
     */
    public ChatList getById(String id) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            ChatList chatList = realm.h1(ChatList.class).n("id", id).r();
            return chatList != null ? realm.h0(chatList) : null;
        } finally {
            realm.close();
        }
    }


    /**
     * Leaves the Realm open and returns the RealmResults itself, so the results stay tied to that
     * Realm instance.
     */
    public RealmResults<ChatList> getByThreadId(String id) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        return realm.h1(ChatList.class).n("id", id).p();
    }

    /**
     * Opens a Realm that is never closed here and returns its RealmResults with the same repeated
     * id/XMPPClient.USER pair as getAll.
     */
    public RealmResults<ChatList> addRealmNotificationListener() {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        return realm.h1(ChatList.class).O("id", XMPPClient.USER).O("id", XMPPClient.USER).p();
    }


    /**
     * The state change and the Realm write happen only when the message's state is not already
     * "receivedseen". A message already seen is not written again.
     */
    public void updateSeenMessagesById(MessageModel messageModel, String threadTitle, String otherUserBareJid) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            realm.N0(realm1 -> {
                if (messageModel != null && !messageModel.getState().equals("receivedseen")) {
                    messageModel.setState("receivedseen");
                    realm1.c1(messageModel);
                }
            });
        } finally {
            realm.close();
        }
        // The displayed marker is sent whenever a message is given and otherUserBareJid is
        // non-empty, even if the message was already seen. It is sent after the realm is closed.
        if (messageModel != null && !TextUtils.isEmpty(otherUserBareJid)) {
            ChatMarker.getInstance().sendDisplayed(messageModel.getMsgId(), threadTitle, otherUserBareJid);
        }
    }

    /**
     * Same body as getById, but declared to return RealmObject, so callers must cast to use
     * ChatList members.
     */
    public RealmObject getChatThreadById(String id) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            ChatList chatList = realm.h1(ChatList.class).n("id", id).r();
            return chatList != null ? realm.h0(chatList) : null;
        } finally {
            realm.close();
        }
    }

    /**
     * The WORK branch needs a non-null, non-empty labelIds array. WORK with an empty array, or a
     * null type, falls through to the plain query. For example, WORK with {} returns the same
     * threads as getAllChatThread().
     */
    public List<ChatList> getAllChatThread(ChatList.ThreadType type, Integer[] labelIds) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> chatLists;

            //to handle label
            if (ChatList.ThreadType.WORK == type && labelIds != null && labelIds.length > 0) {
                chatLists = realm.h1(ChatList.class).x("labelIds.val", labelIds).O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            } else if (ChatList.ThreadType.OTHERS == type) {
                chatLists = realm.h1(ChatList.class).D("labelIds").O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            } else {
                chatLists = realm.h1(ChatList.class).O("id", XMPPClient.USER).R("lastTimestamp", Sort.DESCENDING).p();
            }

            // Unlike the other list getters, this one also returns a fresh ArrayList when the
            // results are empty.
            return chatLists != null && chatLists.c() && chatLists.size() > 0 ? realm.l0(chatLists) : new ArrayList<>();
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * Adds the type and label selection of getAllChatThread to the contactModel.name/title search
     * of getFilteredChatList. A WORK type with no label ids falls through to the plain search
     * branch.
     */
    public List<ChatList> getFilteredChatList(ChatList.ThreadType type, Integer[] labelIds, String search) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            RealmResults<ChatList> results = null;
            //to handle label
            if (ChatList.ThreadType.WORK == type && labelIds != null && labelIds.length > 0) {
                // Only this branch wraps the label match and both search groups in an extra group
                // before the user pair and the sort are added.
                results = realm.h1(ChatList.class).x("labelIds.val", labelIds).b().c()
                        .c().E("contactModel.name").b()
                        .f("contactModel.name", search, Case.INSENSITIVE).j().Q().c()
                        .F("contactModel.name").b()
                        .f("title", search, Case.INSENSITIVE).j().j()
                        .O("id", XMPPClient.USER)
                        .R("lastTimestamp", Sort.DESCENDING)
                        .p();
            } else if (ChatList.ThreadType.OTHERS == type) {
                results = realm.h1(ChatList.class).D("labelIds")
                        .c().E("contactModel.name").b()
                        .f("contactModel.name", search, Case.INSENSITIVE).j().Q().c()
                        .F("contactModel.name").b()
                        .f("title", search, Case.INSENSITIVE).j()
                        .O("id", XMPPClient.USER)
                        .R("lastTimestamp", Sort.DESCENDING)
                        .p();
            } else {
                results = realm.h1(ChatList.class)
                        .c().E("contactModel.name").b()
                        .f("contactModel.name", search, Case.INSENSITIVE).j().Q().c()
                        .F("contactModel.name").b()
                        .f("title", search, Case.INSENSITIVE).j()
                        .O("id", XMPPClient.USER)
                        .R("lastTimestamp", Sort.DESCENDING)
                        .p();
            }
            return results != null && results.c() ? realm.l0(results) : new ArrayList<>();
        } finally {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * lastTimestamp is accepted but never named in any of the queries. The Realm opened inside the
     * try is never closed, and an exception is printed and turned into a null return.
     */
    public RealmResults<ChatList> getThreadsFromWithRealmResults(ChatList.ThreadType type, Integer[] labelIds, long lastTimestamp) {
        RealmResults<ChatList> results = null;
        try {
            Realm realm = Realm.V0(SDKManager.realmConfig);
            //to handle label
            if (ChatList.ThreadType.WORK == type && labelIds != null && labelIds.length > 0) {
                results = realm.h1(ChatList.class).x("labelIds.val", labelIds).O("id", XMPPClient.USER)
                        .R("lastTimestamp", Sort.DESCENDING).p();
            } else if (ChatList.ThreadType.OTHERS == type) {
                results = realm.h1(ChatList.class).D("labelIds").O("id", XMPPClient.USER)
                        .R("lastTimestamp", Sort.DESCENDING).p();
            } else {
                results = realm.h1(ChatList.class).O("id", XMPPClient.USER)
                        .R("lastTimestamp", Sort.DESCENDING).p();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * Returns live RealmResults over an unclosed Realm with the id/XMPPClient.USER pair on both
     * sides of the lastTimestamp sort.
     */
    public RealmResults<ChatList> fetchAllInBox() {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        return realm.h1(ChatList.class).O("id", XMPPClient.USER)
                .R("lastTimestamp", Sort.DESCENDING)
                .O("id", XMPPClient.USER).p();
    }

    /**
     * ChatList rows are matched on id and MessageModel rows on threadTitle, both against the same
     * threadIds array. Unlike the other removal methods, ThreadData.removeChatThread is called
     * inside the transaction, once per id.
     */
    public void removeChatMessageThreadWithCallBack(List<ConversationDeleteIQModel> conversationDeleteIQModel, String[] threadIds, final Realm.Transaction.OnSuccess onSuccess) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            realm.P0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ChatList> chatLists = realm.h1(ChatList.class).z("id", threadIds).p();

                    if (chatLists != null && chatLists.size() > 0) {
                        chatLists.a();
                    }

                    RealmResults<MessageModel> messageModel = realm.h1(MessageModel.class)
                            .z("threadTitle", threadIds)
                            .R("timestamp", Sort.DESCENDING)
                            .p();
                    if (messageModel != null && messageModel.size() > 0) {
                        messageModel.a();
                    }

                    List<ConversationDeleteIds> conversationDeleteIds = new ArrayList<>();
                    // Builds one ConversationDeleteIds per thread id. Each one gets its own call
                    // to SDKManager's sender timestamp, so ids handled in one call can carry
                    // different delete times.
                    for (String threadId : threadIds) {
                        ThreadData.getInstance().removeChatThread(threadId);
                        ConversationDeleteIds ids = new ConversationDeleteIds();
                        ids.setConversationId(threadId);
                        ids.setDeleteTime(SDKManager.getInstance().getSenderTimeStamp().getTime());
                        conversationDeleteIds.add(ids);
                    }

                    if (conversationDeleteIds != null && conversationDeleteIds.size() > 0) {
                        realm.d1(conversationDeleteIds);
                    }

                    // The caller's ConversationDeleteIQModel list is handed to the realm on every
                    // run, even when no thread matched.
                    realm.d1(conversationDeleteIQModel);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    onSuccess.onSuccess();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Labels are set or cleared as a whole, not merged. With isAddition true, a thread that
     * already holds any label is left unchanged, so a thread labelled 3 stays [3] when labelId is
     * 5. With isAddition false, every label is cleared, whatever labelId is.
     */
    public void updateThreadLabel(final boolean isAddition, final int labelId, final String[] threadIds, final Realm.Transaction.OnSuccess onSuccessCallBack) {
        Realm realm = Realm.V0(SDKManager.realmConfig);
        try {
            realm.P0(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<ChatList> chatLists = realm.h1(ChatList.class).z("id", threadIds).p();

                    if (chatLists != null && chatLists.size() > 0) {
                        for (ChatList chatList : chatLists) {
                            if (isAddition && (chatList.getLabelIds() == null || chatList.getLabelIds().isEmpty())) {
                                List<Integer> labelIds = new ArrayList<>();
                                labelIds.add(labelId);
                                chatList.setLabelIds(labelIds);
                            } else if (!isAddition && (chatList.getLabelIds() != null && !chatList.getLabelIds().isEmpty())) {
                                chatList.setLabelIds(new RealmList<LabelId>());
                            }

                            // The result of the realm call on the updated thread is what gets
                            // stored in ThreadData under its id, once for each matched thread.
                            ChatList inboxItem = realm.h0(chatList);

                            ThreadData.getInstance().putChatThread(inboxItem.getId(), inboxItem);
                        }
                    }

                    // The results are handed back to the realm even when none matched. Only this
                    // method checks its OnSuccess callback for null before calling it.
                    realm.d1(chatLists);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (onSuccessCallBack != null)
                        onSuccessCallBack.onSuccess();
                }
            });
        } finally {
            realm.close();
        }
    }

    /**
     * The WORK branch needs non-empty labelIds. Both the WORK and OTHERS branches name
     * lastTimestamp with timestamp, while the fallback names only unreadCount. So timestamp has no
     * effect for a null type, another type, or WORK without labels. The Realm is closed by
     * try-with-resources.
     */
    public long getUnreadListCount(ChatList.ThreadType type, Integer[] labelIds, long timestamp) {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            return type != null && ChatList.ThreadType.WORK == type && labelIds != null && labelIds.length > 0 ?
                    realm.h1(ChatList.class)
                            .x("labelIds.val", labelIds)
                            .t("unreadCount", 0)
                            .u("lastTimestamp", timestamp)
                            .g() :
                    type != null && ChatList.ThreadType.OTHERS == type ?
                            realm.h1(ChatList.class)
                                    .D("labelIds")
                                    .t("unreadCount", 0)
                                    .u("lastTimestamp", timestamp)
                                    .g() :
                            realm.h1(ChatList.class)
                                    .t("unreadCount", 0)
                                    .g();
        }
    }

    /**
     * Runs the same query as the fallback branch of the three-argument overload: only unreadCount
     * with 0, with no user, label or timestamp filter.
     */
    public long getUnreadListCount() {
        try (Realm realm = Realm.V0(SDKManager.realmConfig)) {
            return realm.h1(ChatList.class)
                    .t("unreadCount", 0)
                    .g();
        }
    }
}
