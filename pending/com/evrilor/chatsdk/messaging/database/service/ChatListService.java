/*
 * Reads and updates chat threads, combining the in-memory thread cache held by ThreadData with the
 * persistent store reached through SDKManager's chatListDao. Single-thread lookups go through
 * convertChatLit, which attaches a last message ready for display. A locally deleted last message
 * is replaced by the thread's latest stored message, and one whose id is in
 * SDKManager.deleteMessages is rewritten as a delete notice. When no message is found, a blank
 * placeholder carrying the thread's last timestamp is used. Most update methods put the thread
 * into the ThreadData cache first and then persist it through the DAO, so both hold the same
 * object, while the remaining query methods hand the DAO's Realm results straight through.
 */
package com.evrilor.chatsdk.messaging.database.service;

import android.text.TextUtils;
import android.util.Log;

import com.evrilor.chatsdk.R;
import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.data.ThreadData;
import com.evrilor.chatsdk.messaging.database.dao.ContactModelDao;
import com.evrilor.chatsdk.messaging.database.model.ChatList;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.database.model.MuteThreadModel;

import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChatListService {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static ChatListService chatListService;

    public static ChatListService getInstance() {
        if (chatListService == null) {
            chatListService = new ChatListService();
        }
        return chatListService;
    }

    /**
     * Mutates the passed thread and returns that same object rather than a copy, so any caller
     * holding the reference sees the new title and image.
     */
    public ChatList getChatList(ChatList chatList, String threadTitle, String threadAvatarUrl) {
        chatList.setTitle(threadTitle);
        chatList.setImage(threadAvatarUrl);
        return chatList;
    }

    private boolean isContactedCount(MessageModel message) {
        if (message.getState().equalsIgnoreCase("sending")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the thread with its last message attached; if that lookup yields null, falls back to
     * the plain DAO record for the id.
     */
    public ChatList getChatListById(String id) {
        ChatList chatList = getChatThread(id);

        if (chatList != null) {
            return chatList;
        } else {
            return SDKManager.getInstance().chatListDao.getById(id);
        }
    }

    public ChatList getChatThread(String id) {

        // Loads the stored thread by id and attaches its last message; returns null when no thread
        // has that id.
        return convertChatLit(SDKManager.getInstance().chatListDao.getById(id));

    }

    /**
     * Chooses the last message shown for a thread. Example: if the latest message has type
     * LOCAL_DELETE_MESSAGE, the latest stored message from messageDBService is taken instead; that
     * may itself be null, and then the placeholder below is used.
     */
    private ChatList convertChatLit(ChatList chatList) {
        if (chatList == null) {
            return null;
        }

        MessageModel lastMessageModel = SDKManager.getInstance().getLastMessageModel(chatList);
        if (lastMessageModel != null && lastMessageModel.getType().equalsIgnoreCase(MessageModelConstant.LOCAL_DELETE_MESSAGE)) {
            lastMessageModel = SDKManager.getInstance().messageDBService.getLastMessage(chatList.getId());
        } else if (lastMessageModel != null && SDKManager.getInstance().deleteMessages.keySet().contains(lastMessageModel.getMsgId())) {
            lastMessageModel.setType(MessageModelConstant.DELETE_MESSAGE);
            lastMessageModel.setMsg(SDKManager.getInstance().context.getString(R.string.message_delete));
        }
        // Placeholder so a thread is never returned without a last message: its id is the low 64
        // bits of a random UUID as a decimal string, which can be negative, and it takes the
        // thread's last timestamp.
        if (lastMessageModel == null) {
            lastMessageModel = new MessageModel();
            lastMessageModel.setMsgId(Long.toString(UUID.randomUUID().getLeastSignificantBits()));
            lastMessageModel.setTimestamp(chatList.getLastTimestamp());
            lastMessageModel.setMsg("");
            lastMessageModel.setType("");
        }
        chatList.setLastMessageModel(lastMessageModel);
        return chatList;
    }

    /**
     * A null or empty DAO result becomes a new empty list, so callers can iterate without null
     * checks.
     */
    public List<ChatList> getThreadsFromDB() {
        List<ChatList> chatLists = SDKManager.getInstance().chatListDao.getAllChatThread();

        if (chatLists != null && chatLists.size() > 0) {
            return chatLists;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Pages threads relative to currentTimestamp as the DAO defines it; a null or empty result
     * becomes an empty list.
     */
    public List<ChatList> loadMoreChatListFromDB(long currentTimestamp) {
        List<ChatList> chatLists = SDKManager.getInstance().chatListDao.loadMoreAllChatThread(currentTimestamp);
        if (chatLists != null && chatLists.size() > 0) {
            return chatLists;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Acts only on a thread already in the ThreadData cache, and an unknown id is ignored. The
     * mute flag is written on the thread itself and is also stored as a separate MuteThreadModel
     * record.
     */
    public void muteThreadUpdateMessage(String threadID, boolean isMuted) {

        Log.e("Dorvavio --> ","muteThreadUpdateMessage: "+"isMuted" + isMuted);

        ChatList chatThread = ThreadData.getInstance().getChatThread(threadID);
        if (chatThread != null) {
            chatThread.setIsMuted(isMuted);
            ThreadData.getInstance().putChatThread(threadID, chatThread);
            SDKManager.getInstance().chatListDao.insertChatThread(chatThread);

            MuteThreadModel muteThreadModel = new MuteThreadModel();
            muteThreadModel.setThreadId(threadID);
            muteThreadModel.setIsMuted(isMuted);
            SDKManager.getInstance().chatListDao.insertChatList(muteThreadModel);
        }
    }

    /**
     * Threads with a null or empty title are neither cached nor saved.
     */
    public void updateChatListItem(ChatList chatList) {
        if (chatList != null && !TextUtils.isEmpty(chatList.getTitle())) {
            ThreadData.getInstance().putChatThread(chatList.getId(), chatList);
            SDKManager.getInstance().chatListDao.insertChatThread(chatList);
        }
    }

    /**
     * Contacts are saved in one batch, and then each cached thread whose id equals a contact id
     * gets that contact attached. For threads only the cache is updated, not the DAO. An empty
     * list does nothing, and a null list throws.
     */
    public void updateContactData(List<ContactModel> listContacts) {
        if (listContacts.size() > 0) {
            ContactModelDao.getInstance().insertContactModel(listContacts);
        }

        for (int i = 0; i < listContacts.size(); i++) {
            ChatList chatList = ThreadData.getInstance().getChatThread(listContacts.get(i).getId());
            if (chatList != null) {
                chatList.setContactModel(listContacts.get(i));
                ThreadData.getInstance().putChatThread(listContacts.get(i).getId(), chatList);
            }
        }
    }

    /**
     * Re-caches and re-persists the cached thread with that id; nothing happens when it is not
     * cached.
     */
    public void updateThreadType(String threadId, int threadType) {
        ChatList chatList = ThreadData.getInstance().getChatThread(threadId);
        if (chatList != null) {
            ThreadData.getInstance().putChatThread(threadId, chatList);
            SDKManager.getInstance().chatListDao.insertChatThread(chatList);
        }
    }

    /**
     * Renames cached threads from user data. An entry is applied only when a thread with that user
     * id is cached and the name is non-empty, and the image is set even when it is null or empty.
     * The changed threads are then saved in one batch insert, and none are saved when none
     * changed.
     */
    public void updateThreadUserData(List<UserId> threadUserData) {
        List<ChatList> chatLists = new ArrayList<>();
        for (UserId userId : threadUserData) {
            if (ThreadData.getInstance().getChatThread(userId.getId()) != null) {
                if (!TextUtils.isEmpty(userId.getName())) {
                    chatLists.add(getChatList(ThreadData.getInstance().getChatThread(userId.getId()), userId.getName(), userId.getImage()));
                }
            }

        }

        if (chatLists.size() > 0) {
            SDKManager.getInstance().chatListDao.insertChatThread(chatLists);
        }
    }

    /**
     * Unlike the no-argument overload, this returns the DAO result as it is, which may be null.
     */
    public List<ChatList> getThreadsFromDB(ChatList.ThreadType threadType, Integer[] archiveValue) {

        List<ChatList> chatLists = SDKManager.getInstance().chatListDao.getAllChatThread(threadType, archiveValue);

        return chatLists;
    }

    /**
     * Passes the DAO's live RealmResults of threads straight through.
     */
    public RealmResults<ChatList> addRealmNotificationListener() {
      return   SDKManager.getInstance().chatListDao.addRealmNotificationListener();
    }

    public RealmResults<ChatList> getByThreadId(String id) {
       return SDKManager.getInstance().chatListDao.getByThreadId(id);
    }

    /**
     * Returns a RealmObject rather than a ChatList, exactly as the DAO hands it back.
     */
    public RealmObject getChatThreadAsync(String id) {
       return SDKManager.getInstance().chatListDao.getChatThreadById(id);
    }

    /**
     * Filtered, paged live results relative to currentTimestamp, straight from the DAO.
     */
    public RealmResults<ChatList> getThreadsFromWithRealmResults(ChatList.ThreadType threadType, Integer[] archiveValue, long currentTimestamp) {
       return SDKManager.getInstance().chatListDao.getThreadsFromWithRealmResults(threadType, archiveValue, currentTimestamp);
    }

    public long getTotalCount() {
       return SDKManager.getInstance().chatListDao.getTotalCount();
    }
}
