package com.evrilor.chatsdk.messaging.data;

import android.text.TextUtils;
import android.util.Log;

import com.evrilor.chatsdk.R;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.database.dao.ContactModelDao;
import com.evrilor.chatsdk.messaging.database.model.ChatList;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.evrilor.chatsdk.messaging.database.model.DisplayMarker;
import com.evrilor.chatsdk.messaging.database.model.GroupMemberModel;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.database.service.ChatListService;
import com.evrilor.chatsdk.messaging.database.service.MessageDBService;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.service.BlockingService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ThreadData {


    private static Map<String, ChatList> chatThreads;
    private static Map<String, String> receivedMarkers;
    private static Map<String, String> displayedMarkers;
    private static ThreadData threadData;
    private static ChatListService chatListService;
    private boolean bootstrap = false;

    public static ThreadData getInstance() {
        if (threadData == null) {
            threadData = new ThreadData();
            chatThreads = new HashMap<>();
            receivedMarkers = new HashMap<>();
            displayedMarkers = new HashMap<>();
            chatListService = new ChatListService();
        }
        return threadData;
    }

    public ChatList getChatThread(String chatThreadId) {

        ChatList chatList;
        if ((chatThreads.get(chatThreadId)) == null) {
            chatList = ChatListService.getInstance().getChatThread(chatThreadId);
            chatThreads.put(chatThreadId, chatList);
            return chatList;
        } else return chatThreads.get(chatThreadId);
    }

    public ChatList getChatThreadName(String chatThreadId) {
        if ((chatThreads.get(chatThreadId)) == null) {
            return ChatListService.getInstance().getChatThread(chatThreadId);
        } else return chatThreads.get(chatThreadId);
    }

    public String getDisplayedMarker(String jid) {
        if ((displayedMarkers.get(jid)) == null) {
            String marker = null;
            DisplayMarker messageMarker = SDKManager.getInstance().messageDao.getDisplayMarker(jid);
            if (messageMarker != null && !TextUtils.isEmpty(messageMarker.getDisplayMarker())) {
                marker = messageMarker.getDisplayMarker();
            }
            return marker;
        } else {
            return displayedMarkers.get(jid);
        }
    }

    public Set<ChatList> getFrequentlyContactedThreads() {

        List<ChatList> filteredChatThreads = new ArrayList<>();
        List<String> groupId = SDKManager.getInstance().getGroupService().getPartOfGroupIds();
        List<String> adminList = SDKManager.getInstance().messageDao.getAdminIds();
        List<GroupMemberModel> groupMemberModels = SDKManager.getInstance().getGroupService().getAllGroupMemberModel();
        Iterator it = SDKManager.getInstance().chatListDao.getAllChatThreadWithAsync().iterator();
        while (it.hasNext()) {
            ChatList chatList = (ChatList) it.next();
            if (chatList.getContactedCount() > 0) {
                if (chatList.getType().equals("chat") && !BlockingService.getInstance().isBlocked(chatList.getId())
                        && !adminList.contains(chatList.getId())) {
                    filteredChatThreads.add(chatList);
                } else if (chatList.getType().equals("groupchat") && groupId.contains(chatList.getId())) {
                    // Skip groups where only admins may post and the user is not an admin
                    boolean isNotGroupAdmin = false;
                    for (int i = 0; i < groupMemberModels.size(); i++) {
                        GroupMemberModel groupMemberModel = groupMemberModels.get(i);
                        if (groupMemberModel != null && !TextUtils.isEmpty(groupMemberModel.getId()) && groupMemberModel.getId().equals(chatList.getId())
                                && groupMemberModel.getGroupType() != null) {
                            if (groupMemberModel.getGroupType() == MessageModelConstant.GroupType.ONLY_ADMIN.getTypeValue() && !groupMemberModel.isGroupAdmin()) {
                                isNotGroupAdmin = true;
                            }
                            break;
                        }
                    }
                    if (!isNotGroupAdmin) {
                        filteredChatThreads.add(chatList);
                    }
                }
            }

        }
        Set<ChatList> tempList = new TreeSet<ChatList>(new Comparator<ChatList>() {
            @Override
            public int compare(ChatList o1, ChatList o2) {
                int returnValue = o2.getContactedCount() - o1.getContactedCount();
                if (returnValue == 0) {
                    return 1;
                } else {
                    return returnValue;
                }
            }
        });
        tempList.addAll(filteredChatThreads);
        return tempList;
    }

    public Set<ChatList> getRecentlyContactedThreads() {

        List<ChatList> filteredChatThreads = new ArrayList<>();
        List<String> groupId = SDKManager.getInstance().getGroupService().getPartOfGroupIds();
        List<String> adminList = SDKManager.getInstance().messageDao.getAdminIds();
        List<GroupMemberModel> groupMemberModels = SDKManager.getInstance().getGroupService().getAllGroupMemberModel();
        Iterator it = SDKManager.getInstance().chatListDao.getAllChatThreadWithAsync().iterator();
        while (it.hasNext()) {
            ChatList chatList = (ChatList) it.next();
            if (chatList.getType().equals("chat") && !BlockingService.getInstance().isBlocked(chatList.getId())
                    && !adminList.contains(chatList.getId())) {
                filteredChatThreads.add(chatList);
            } else if (chatList.getType().equals("groupchat") && groupId.contains(chatList.getId())) {
                // Skip groups where only admins may post and the user is not an admin
                boolean isNotGroupAdmin = false;
                for (int i = 0; i < groupMemberModels.size(); i++) {
                    GroupMemberModel groupMemberModel = groupMemberModels.get(i);
                    if (groupMemberModel != null && !TextUtils.isEmpty(groupMemberModel.getId()) && groupMemberModel.getId().equals(chatList.getId())
                            && groupMemberModel.getGroupType() != null) {
                        if (groupMemberModel.getGroupType() == MessageModelConstant.GroupType.ONLY_ADMIN.getTypeValue() && !groupMemberModel.isGroupAdmin()) {
                            isNotGroupAdmin = true;
                        }
                        break;
                    }
                }
                if (!isNotGroupAdmin) {
                    filteredChatThreads.add(chatList);
                }
            }
        }
        Set<ChatList> tempList = new HashSet<>(filteredChatThreads);
        Log.e("textToolBarTitle -->", "filteredChatThreads: called ");
        return tempList;
    }

    public void removeChatThread(String chatThreadId) {
        if (chatThreads.get(chatThreadId) != null)
            chatThreads.remove(chatThreadId);
        if (SDKManager.getInstance().lastMessageQuery.get(chatThreadId) != null)
            SDKManager.getInstance().lastMessageQuery.remove(chatThreadId);
        MessageDBService.getInstance().clearAllMessage();
    }

    public void updateDeleteLastMessage(MessageModel messageModel, String chatThreadId, String type, int unread, Boolean isMutedUser) {
        String avatar = null;
        if (SDKManager.getInstance().getContactId(messageModel) != null) {
            ChatList chatList = ChatListService.getInstance().getChatThread(chatThreadId);
            if (chatList != null) {
                if (!SDKManager.getInstance().getContactId(messageModel).equals(XMPPClient.USER) && type.equals("chat")) {
                    avatar = SDKManager.getInstance().getContactImage(messageModel);
                    chatList.setImage(avatar);
                }
                chatList.setLastMessageModel(messageModel);
                chatList.setLastTimestamp(messageModel.getTimestamp());
                if (unread == -1 && isMutedUser) {
                    chatList.setUnreadCount(chatThreads.get(chatThreadId).getUnreadCount() + 1);
                } else if (unread >= 0) {
                    chatList.setUnreadCount(unread);
                }
                chatThreads.put(chatThreadId, chatList);
            }
        }
    }


    public void updateLastMessage(ChatList chatList, MessageModel messageModel, String chatThreadId, String type, int unread, Boolean isMutedUser, boolean isMuted) {
        if (SDKManager.getInstance().getContactId(messageModel) == null) {
            return;
        }

        if (messageModel.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) && messageModel.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
            SDKManager.getInstance().deleteMessages.put(messageModel.getMsg(), true);
            SDKManager.getInstance().saveMakerMessage(messageModel.getMsg(), MessageModelConstant.DELETE_MESSAGE);
            if (SDKManager.getInstance().messageDBService.getLastMessageModel(messageModel, chatThreadId, type) != null) {
                MessageModel messageModel1 = SDKManager.getInstance().messageDBService.getLastMessageModel(messageModel, chatThreadId, type);
                messageModel1.setType(MessageModelConstant.DELETE_MESSAGE);
                messageModel1.setMsg(SDKManager.getInstance().context.getString(R.string.message_delete));
                messageModel = messageModel1;
            }
        }
        if (chatList == null) {
            chatList = new ChatList();
            chatList.setType(type);
            chatList.setId(chatThreadId);
            chatList.setLastMessageModel(messageModel);
            chatList.setIsMuted(isMuted);
            chatList.setUnreadCount(Math.max(unread, 0));
            chatList.setLastTimestamp(messageModel.getTimestamp());

            if (SDKManager.getInstance().isCallMessage(messageModel) || messageModel.getType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_MESSAGE) ||
                    messageModel.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) || (!TextUtils.isEmpty(messageModel.getAudioPlayedState()) && messageModel.getAudioPlayedState().equalsIgnoreCase("audio_played"))) {
                chatList.setUnreadCount(0);
            } else if (unread == -1 && isMutedUser) {
                if (SDKManager.getInstance().getOnScreenThreadId() == null || SDKManager.getInstance().getOnScreenThreadId().isEmpty()
                        || !chatThreadId.equals(SDKManager.getInstance().getOnScreenThreadId())) {
                    chatList.setUnreadCount(chatList.getUnreadCount() + 1);
                }
            }

            ContactModel contactModel = ContactModelDao.getInstance().getContactNameById(chatThreadId);
            if (contactModel == null) {
                contactModel = new ContactModel();
                contactModel.setId(chatThreadId);
            }
            String chatListId;
            String chatListTitle;
            String chatListImage;


            if (type.equals("chat") && !messageModel.getSender().equals(XMPPClient.USER)) {
                chatListId = SDKManager.getInstance().getContactName(messageModel);
                chatListTitle = chatListId;
                chatListImage = SDKManager.getInstance().getContactImage(messageModel);
            } else {
                chatListId = !TextUtils.isEmpty(contactModel.getName()) ? contactModel.getName() : messageModel.getReceiverName();
                chatListTitle = chatListId;
                chatListImage = !TextUtils.isEmpty(contactModel.getImage()) ? contactModel.getImage() : messageModel.getReceiverImage();
            }
            chatList.setTitle(chatListTitle);
            chatList.setImage(chatListImage);
            if (type.equals("groupchat") && !TextUtils.isEmpty(messageModel.getGroupName())) {
                chatListTitle = !TextUtils.isEmpty(messageModel.getGroupName()) ? messageModel.getGroupName() : "";
                chatListImage = !TextUtils.isEmpty(messageModel.getGroupImage()) ? messageModel.getGroupImage() : "";
                chatList.setTitle(chatListTitle);
                chatList.setImage(chatListImage);
            }

            chatList.setContactModel(contactModel);
        } else if (messageModel.getTimestamp() >= chatList.getLastTimestamp()) {
            if ((chatList.getTitle() == null || chatList.getTitle().isEmpty()) && type.equals("chat")) {
                if (chatList.getContactModel() != null && !TextUtils.isEmpty(chatList.getContactModel().getName())) {
                    chatList.setTitle(chatList.getContactModel().getName());
                }
                if (chatList.getContactModel() != null && !TextUtils.isEmpty(chatList.getContactModel().getImage())) {
                    chatList.setImage(chatList.getContactModel().getImage());
                }
            }
            if (type.equals("groupchat") && !TextUtils.isEmpty(messageModel.getGroupName())) {
                chatList.setTitle(messageModel.getGroupName());
                chatList.setImage(messageModel.getGroupImage());
            }
            chatList.setLastMessageModel(messageModel);
            chatList.setLastTimestamp(messageModel.getTimestamp());
            if (SDKManager.getInstance().isCallMessage(messageModel) || messageModel.getType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_MESSAGE) ||
                    messageModel.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) || (!TextUtils.isEmpty(messageModel.getAudioPlayedState()) && messageModel.getAudioPlayedState().equalsIgnoreCase("audio_played"))) {
                chatList.setUnreadCount(Math.max(chatList.getUnreadCount(), 0));
            } else if (unread == -1 && isMutedUser) {
                if (SDKManager.getInstance().getOnScreenThreadId() == null || SDKManager.getInstance().getOnScreenThreadId().isEmpty()
                        || !chatThreadId.equals(SDKManager.getInstance().getOnScreenThreadId())) {
                    chatList.setUnreadCount(chatList.getUnreadCount() + 1);
                }
            } else if (unread >= 0) {
                chatList.setUnreadCount(unread);
            }
        }
        chatThreads.put(chatThreadId, chatList);
        ChatListService.getInstance().updateChatListItem(chatList);
    }

    public void putChatThread(String chatThreadId, ChatList chatList) {
        chatThreads.put(chatThreadId, chatList);
    }

    public void saveDisplayedMarker(String uniquekey, String displayedMarkerId) {
        displayedMarkers.put(uniquekey, displayedMarkerId);
    }

    public void saveReceivedMarker(String uniquekey, String receivedMarkerId) {
        receivedMarkers.put(uniquekey, receivedMarkerId);
    }

    public String getReceivedMarker(String jid) {
        return receivedMarkers.get(jid);
    }

    public void clean() {
        chatThreads.clear();
    }

    public void updateLastMessageFromInbox(String name, String image, String chatThreadId, String type, int unread, Boolean isMuted, boolean isMutedUser, Long lastMarkerTimestamp, List<Integer> labelIds, Long lastClearedTimestamp) {
        if (!TextUtils.isEmpty(type)) {
            if (chatThreads.get(chatThreadId) == null) {
                ChatList chatList = new ChatList();
                chatList.setType(type);
                chatList.setId(chatThreadId);
                chatList.setIsMuted(isMutedUser);
                chatList.setUnreadCount(Math.max(unread, 0));
                chatList.setTitle(name);
                chatList.setImage(image);
                if (lastClearedTimestamp != null && lastClearedTimestamp > 0) {
                    chatList.setLastChatClearedTimestamp(lastClearedTimestamp);
                    chatList.setLastTimestamp(lastClearedTimestamp);
                }
                if (labelIds.size() > 0) {
                    chatList.setLabelIds(labelIds);
                }

                ContactModel contactModel;
                if (type.equals("chat")) {
                    contactModel = ContactModelDao.getInstance().getContactNameById(chatThreadId);
                    if (contactModel == null) {
                        contactModel = new ContactModel();
                        contactModel.setId(chatThreadId);
                    }
                } else {
                    contactModel = new ContactModel();
                    contactModel.setId(chatThreadId);
                }

                chatList.setContactModel(contactModel);
                chatList.setLastMarkerTimestamp(lastMarkerTimestamp);

                chatThreads.put(chatThreadId, chatList);
            }

        }

    }


}
