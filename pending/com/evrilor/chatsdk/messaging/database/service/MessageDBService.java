/*
 * Reads and writes chat messages, mostly by delegating to SDKManager's messageDao, while keeping
 * its own in-memory map from message id to model. The saveMessage overload that takes a group flag
 * is the main write path: it records the message in the map, sets its thread title, calls
 * SDKManager's date helper and inserts it, and the delete and audio-played helpers all write
 * through it. A deletion is shown by rewriting the stored message to the DELETE_MESSAGE type with
 * a localized notice. getMessages applies SDKManager's shared deleteMessages and
 * audioPlayedMessages markers while loading a page of a thread. Several methods wrap DAO success
 * callbacks so that completion reaches the caller.
 */
package com.evrilor.chatsdk.messaging.database.service;

import android.text.TextUtils;
import android.util.Log;

import com.evrilor.chatsdk.R;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.dao.ContactModelDao;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.listener.ClearChatListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDBService {

    private static MessageDBService messageDBService;
    /**
     * Cache keyed by message id, filled by saveMessage through setMessageModelMap; lookups check
     * it before the database. It has no size bound and is emptied only by clearAllMessage or by
     * removal of single ids.
     */
    private Map<String, MessageModel> messageModelMap = new HashMap<String, MessageModel>();


    public static MessageDBService getInstance() {
        if (messageDBService == null) {
            messageDBService = new MessageDBService();
        }
        return messageDBService;
    }

    /**
     * Empties only the in-memory map; stored messages are untouched.
     */
    public void clearAllMessage() {
        if (messageModelMap != null) {
            messageModelMap.clear();
        }
    }


    /**
     * The incoming model's msg text holds the id of the message that was heard. That stored
     * message is marked "audio_played" and saved again under its own thread title, and a chatType
     * of "groupchat", in any case, selects the group flag. Returns null when the id is not stored.
     */
    public MessageModel getAudioPlayedMessageModel(MessageModel messageModel, String threadTitle, String chatType) {
        MessageModel message = getMessage(messageModel.getMsg());
        if (message != null) {
            message.setAudioPlayedState("audio_played");
            saveMessage(message, message.getThreadTitle(), chatType.equalsIgnoreCase("groupchat") ? true : false);
            return message;
        }
        return null;
    }


    /**
     * Loads the stored message and, unless it was deleted only locally, rewrites it in memory as a
     * DELETE_MESSAGE with the localized notice. It does not save it, so callers persist the
     * result. Returns null when the id is not stored.
     */
    public MessageModel getDeleteMessageMap(String msgId) {

        MessageModel message = SDKManager.getInstance().messageDao.getById(msgId);
        MessageModel messageModel = null;
        if (message != null) {
            messageModel = message;
        } else {
            return null;
        }

        if (!messageModel.getType().equals(MessageModelConstant.LOCAL_DELETE_MESSAGE)) {
            messageModel.setType(MessageModelConstant.DELETE_MESSAGE);
            messageModel.setMsg(SDKManager.getInstance().context.getString(R.string.message_delete));
        }
        return messageModel;
    }


    /**
     * For a DELETE_MESSAGE, each id in its deleted-ids list is rewritten and saved, or else the
     * single id held in its msg text is; ids that are not found are skipped. Example: a list of
     * three ids with one unknown yields a result of two. Any other type returns null rather than
     * an empty list.
     */
    public List<MessageModel> getDeletedMessageModel(MessageModel messageModel, String threadTitle, String chatType) {
        List<MessageModel> messageModelList = new ArrayList<>();
        if (messageModel.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
            if (messageModel.getDeletedMsgIds() != null) {
                for (String msgID : messageModel.getDeletedMsgIds()) {
                    MessageModel dbmessageModel = getDeleteMessageMap(msgID);
                    if (dbmessageModel != null) {
                        messageModelList.add(dbmessageModel);
                        saveMessage(dbmessageModel, dbmessageModel.getThreadTitle(), chatType.equalsIgnoreCase("groupchat") ? true : false);
                    }
                }
            } else {
                MessageModel dbmessageModel = getDeleteMessageMap(messageModel.getMsg());
                if (dbmessageModel != null) {
                    messageModelList.add(dbmessageModel);
                    saveMessage(dbmessageModel, dbmessageModel.getThreadTitle(), chatType.equalsIgnoreCase("groupchat") ? true : false);
                }
            }
            return messageModelList;
        } else {
            return null;
        }
    }

    public void getEncryptedMessage(String threadID, boolean isCustomerSupport, boolean isAdmin) {

        // Ensures the thread has its encryption notice: one message with the fixed
        // MESSAGE_ID_FOR_ENCRYPTION id is inserted only when the DAO finds none for the thread.
        MessageModel encryptedMessage = SDKManager.getInstance().messageDao.getEncryptedMessage(threadID);
        if (encryptedMessage == null)

        {
            // The timestamp is a fixed past year at midnight, since HOUR and HOUR_OF_DAY are both
            // zeroed. Month, day and milliseconds keep the current values, because only these
            // fields are set.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2010);
            calendar.set(Calendar.HOUR, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY, 0);


            MessageModel messageModel2 = new MessageModel();
            messageModel2.setMsgId(MessageModelConstant.MESSAGE_ID_FOR_ENCRYPTION);
            messageModel2.setTimestamp(calendar.getTimeInMillis());
            messageModel2.setType(MessageModelConstant.ENCRYPTED_MESSAGE);
            // Customer-support threads carry a marker in msg and take their sender name from the
            // stored contact, with "Customer Service" passed to the DAO as the default name.
            if (isCustomerSupport) {
                messageModel2.setMsg(MessageModelConstant.CUSTOMER_SUPPORT_MESSAGE_TYPE);

                messageModel2.setSenderName(ContactModelDao.getInstance().getContactNameById(threadID, "Customer Service"));

            } else {
                messageModel2.setSenderName("1");
            }
            messageModel2.setSender("1");
            messageModel2.setThreadTitle(threadID);

            SDKManager.getInstance().messageDao.insertMessage(messageModel2);
        }
    }

    /**
     * Acts only on a DELETE_MESSAGE notice: the message named in its msg is rewritten, saved and
     * returned. Every other case returns null, so null does not mean the input was invalid.
     */
    public MessageModel getLastMessageModel(MessageModel lastMessageModel, String threadTitle, String chatType) {

        if (lastMessageModel.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
            MessageModel dbmessageModel = getDeleteMessageMap(lastMessageModel.getMsg());
            if (dbmessageModel != null) {
                saveMessage(dbmessageModel, dbmessageModel.getThreadTitle(), chatType.equalsIgnoreCase("groupchat") ? true : false);
                return dbmessageModel;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Checks the map first and the database second. The database fallback goes through
     * SDKManager's messageDBService instance, and its result is not added to the map.
     */
    public MessageModel getMessageModelMap(String msgId) {

        if (messageModelMap.get(msgId) != null) {
            MessageModel message = messageModelMap.get(msgId);
            return message;
        } else {
            MessageModel dbmessageModel = SDKManager.getInstance().messageDBService.getMessage(msgId);
            return dbmessageModel;
        }

    }

    /**
     * Loads a thread's messages relative to currentTimestamp through the DAO, turns marker
     * messages into shared state, filters and rewrites the rest, then returns them sorted by
     * SDKManager.
     */
    public List<MessageModel> getMessages(String threadId, Long currentTimestamp, int MAX_PAGE_SIZE, Map<String, Boolean> notifyExcluded) {
        List<MessageModel> messageModels2 = new ArrayList<>();

        List<MessageModel> messageModelList = SDKManager.getInstance().messageDao.loadMoreChatMessage(threadId, currentTimestamp);
        SDKManager.getInstance().setDebugLog("StanzaListener --> ", "messages load  " + messageModelList.size() + " " + threadId);

        for (MessageModel messageModel : messageModelList) {
            // A stored delete marker has both type and state equal to DELETE_MESSAGE, and its msg
            // holds the target id. That id is recorded in deleteMessages and saved as a marker,
            // and the marker itself is left out of the result. A marker affects only messages
            // examined after it in this loop, or on later calls.
            if (messageModel.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) && messageModel.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
                SDKManager.getInstance().deleteMessages.put(messageModel.getMsg(), true);
                SDKManager.getInstance().saveMakerMessage(messageModel.getMsg(), MessageModelConstant.DELETE_MESSAGE);
            } else if (messageModel.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)) {
                SDKManager.getInstance().audioPlayedMessages.put(messageModel.getMsg(), true);
                SDKManager.getInstance().saveMakerMessage(messageModel.getMsg(), MessageModelConstant.AUDIO_RECORDING_HEARD);
            } else if (SDKManager.getInstance().deleteMessages.keySet().contains(messageModel.getMsgId())) {
                MessageModel updatedDeleteMessage = SDKManager.getInstance().updatedDeleteMessage(messageModel);
                if (notifyExcluded != null && notifyExcluded.get(updatedDeleteMessage.getMsgId()) != null) {
                    continue;
                }
                messageModels2.add(updatedDeleteMessage);
            } else if (SDKManager.getInstance().audioPlayedMessages.keySet().contains(messageModel.getMsgId())) {
                messageModel.setAudioPlayedState("audio_played");

                if (notifyExcluded != null && notifyExcluded.get(messageModel.getMsgId()) != null) {
                    continue;
                }
                messageModels2.add(messageModel);
            } else {
                if (notifyExcluded != null && notifyExcluded.get(messageModel.getMsgId()) != null) {
                    continue;
                }
                messageModels2.add(messageModel);
            }
        }


        return SDKManager.getInstance().sortingMessageModel(messageModels2);
    }

    /**
     * A missing id is a no-op.
     */
    public void removeMessageModelFromMap(String msgId) {
        if (messageModelMap.get(msgId) != null) {
           messageModelMap.remove(msgId);
        }
    }

    public void saveMessage(MessageModel messageModel, String threadTitle, boolean isGroupChat) {

        // Group update messages are first transformed by SDKManager, and the transformed object is
        // the one cached and stored; a null or empty type skips this.
        if (!TextUtils.isEmpty(messageModel.getType()) && messageModel.getType().equals(MessageModelConstant.GROUP_UPDATE_MESSAGE)) {
            messageModel = SDKManager.getInstance().getGroupUpdateMessage(messageModel);
        }
        // The map entry is put before the thread title is set, but since it holds the same object,
        // the title set below is visible there too.
        setMessageModelMap(messageModel.getMsgId(), messageModel);

        messageModel.setThreadTitle(threadTitle);

        SDKManager.getInstance().previousSameDate(messageModel);

        SDKManager.getInstance().messageDao.insertMessage(messageModel);


    }

    /**
     * An empty id array does nothing, and a null array throws.
     */
    public void updateMessagesMediaState(String[] selectedItemId) {
        if (selectedItemId.length > 0) {
            SDKManager.getInstance().messageDao.updateMediaState(selectedItemId);
        }
    }

    /**
     * Lighter save: it sets the thread title and inserts, without the map entry, the group-update
     * transform or the date helper used by the other overload.
     */
    public void saveMessage(MessageModel messageModel, String threadTitle) {

        messageModel.setThreadTitle(threadTitle);
        SDKManager.getInstance().messageDao.insertMessage(messageModel);
        Log.e("service ", "saveMessage: called ");
    }

    public void clearChat(Long timeStamp, String threadId, ClearChatListener clearChatListener) {
        // The listener is told only from the DAO's success callback and may be null; timeStamp
        // limits which messages are cleared in the way the DAO defines.
        SDKManager.getInstance().messageDao.clearMessageFromThreadID(timeStamp,threadId, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                if(clearChatListener!=null)
                {
                    clearChatListener.onClearChatSuccess();
                }

            }
        });
    }

    public RealmResults<MessageModel> getAllMessages(String threadTitle) {

        return SDKManager.getInstance().messageDao.getAllMessages(threadTitle);

    }

    /**
     * Plain lookup by id; unlike getDeleteMessageMap, it does not rewrite the message.
     */
    public MessageModel getDeleteMessage(String messageId) {

        MessageModel message = SDKManager.getInstance().messageDao.getById(messageId);

        return message;

    }

    public MessageModel getFirstMessage(String threadId) {
        MessageModel message = SDKManager.getInstance().messageDao.getFirstMessage(threadId);
        if (message != null) {
            return message;
        } else {
            return null;
        }

    }

    public MessageModel getLastMessage(String threadId) {

        MessageModel message = SDKManager.getInstance().messageDao.getLastMessage(threadId);
        if (message != null) {
            return message;
        } else {
            return null;
        }

    }

    public List<MessageModel> getMediaMessagesByThreadId(String threadId) {
        return SDKManager.getInstance().messageDao.getMediaMessagesByThread(threadId);
    }

    /**
     * Database lookup only; the map is not consulted.
     */
    public MessageModel getMessage(String messageId) {

        MessageModel message = SDKManager.getInstance().messageDao.getById(messageId);
        if (message != null) {
            return message;
        } else {
            return null;
        }

    }

    /**
     * Map-only lookup; a miss returns null without touching the database.
     */
    public MessageModel getMessageModelFromLocalMap(String msgId) {

        if (messageModelMap.get(msgId) != null) {
            return messageModelMap.get(msgId);
        } else {
            return null;
        }


    }

    public RealmResults<MessageModel> getNewMessageCallbacks() {
      return   SDKManager.getInstance().messageDao.getNewMessageCallbacks();
    }

    /**
     * The DAO builds and stores the unread message, and the supplied callback is invoked from the
     * DAO's success callback, so it must not be null.
     */
    public void saveUnReadMessage(MessageModel messageModel, String body, String chatId, String fromUserId, String senderName, String time, Realm.Transaction.OnSuccess onSuccessCallback){
       SDKManager.getInstance().messageDao.getUnReadMessageModel(messageModel,body,chatId,fromUserId,senderName,time,new Realm.Transaction.OnSuccess() {
           @Override
           public void onSuccess() {
               onSuccessCallback.onSuccess();
           }
       });
    }


    /**
     * Calls the same DAO method as saveUnReadMessage with the same arguments, and the same
     * non-null callback rule applies.
     */
    public void saveUnReadMissedCallMessage(MessageModel messageModel, String body, String chatId, String fromUserId, String senderName, String time, Realm.Transaction.OnSuccess onSuccess){
        SDKManager.getInstance().messageDao.getUnReadMessageModel(messageModel,body,chatId,fromUserId,senderName,time,new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                onSuccess.onSuccess();
            }
        });
    }

    public List<MessageModel> searchTextMessages(String searchText) {
       return SDKManager.getInstance().messageDao.searchTextMessages(searchText);
    }

    public List<MessageModel> searchTextMessagesByThread(String searchText, String threadId) {
       return SDKManager.getInstance().messageDao.searchTextMessagesByThread(searchText,threadId);
    }

    /**
     * Replaces any entry with the same id.
     */
    public void setMessageModelMap(String key, MessageModel value) {
        messageModelMap.put(key, value);
    }

    /**
     * Single-id form of updateMessagesMediaState.
     */
    public void updateMediaState(String msgId) {
        SDKManager.getInstance().messageDao.updateMediaState(msgId);
    }
}
