/*
 * Pulls archived chat messages from the server's message archive through Smack's MamManager, ten
 * at a time, starting from a timestamp kept in ChatSharedPreferences, and hands each new one to a
 * listener. getMessageFromMam runs the query, moves the stored stamp to the last entry's delay
 * time and calls saveMessages. saveMessages parses each body as JSON into a MessageModel, filters
 * it, and calls getMessageFromMam again with paging on when the page was full. The synching flag
 * is shared by both methods so that a non-paging call made during a sync returns at once. Without
 * a listener set, messages are parsed but not delivered.
 */
package com.evrilor.chatsdk.xmpp.service;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;

import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences;
import com.evrilor.chatsdk.messaging.database.dao.ConversationDeleteDao;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIds;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.xmpp.ArchiveTimeoutException;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.model.XMPPMessageServiceListener;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.xdata.FormField;
import org.jxmpp.jid.Jid;

public class NewMessageArchive {


    private XMPPConnection connection;
    /**
     * Shared instance handed out by getInstance.
     */
    private static NewMessageArchive messageArchive;
    XMPPMessageServiceListener xmppMessageServiceListener;
    /**
     * Result of the most recent archive query, replaced on every successful query.
     */
    public MamManager.MamQuery mamQueryResult;
    public Long lastSyncTime = 0L;
    /**
     * True from the start of a sync until a page comes back short or empty, or the query fails.
     */
    public Boolean synching = false;
    public Boolean groupsProcessing = false;
    /**
     * Marks that the current call is already the single retry after a timeout.
     */
    private boolean retrying = false;


    /**
     * The instance is created lazily, but the connection is replaced on every call, so the latest
     * caller's connection wins until getMessageFromMam swaps in XMPPClient's.
     */
    public static NewMessageArchive getInstance(XMPPConnection connection) {
        if (messageArchive == null) {
            messageArchive = new NewMessageArchive();
        }
        messageArchive.connection = connection;

        return messageArchive;
    }

    /**
     * On first use the stored stamp is 0, so it is seeded with the current time; a fresh install
     * therefore fetches only messages archived from now on, not the older history.
     */
    private Date getLastSyncTime() {
        long currentSystemTimeStamp = Calendar.getInstance().getTimeInMillis();
        if (ChatSharedPreferences.getInstance().getLastSyncTime() == 0)
            saveStamp(currentSystemTimeStamp);

        long lastSyncTime = ChatSharedPreferences.getInstance().getLastSyncTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastSyncTime);
        return calendar.getTime();
    }

    /**
     * Any IOException, malformed JSON included, becomes false here, so the declared exception does
     * not escape this overload.
     */
    private boolean isJsonValid(String message) throws IOException {
        try {
            return isJsonValid(new StringReader(message));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A stamp equal to the stored one is pushed one second later, e.g. stored 5000 and new 5000
     * gives 6000, so a repeat still moves the stored value.
     */
    private void saveStamp(long stamp) {
        if (stamp == ChatSharedPreferences.getInstance().getLastSyncTime()) {
            stamp = stamp + 1000;
        }
        ChatSharedPreferences.getInstance().saveStamp(stamp);
    }

    /**
     * Does nothing unless the SDK reports a live XMPP connection. isPaging lets the call pass the
     * synching guard, which saveMessages needs because it calls back in while synching is still
     * true.
     */
    public void getMessageFromMam(boolean isPaging) throws ArchiveTimeoutException {
        Calendar calendar = Calendar.getInstance();
        calendar.getTime();

        if (SDKManager.getInstance().isXmppConnected()) {
            connection = XMPPClient.getInstance().connection;
            // A fresh sync requested while one is running is dropped rather than queued.
            if (synching && !isPaging)
                return;

            synching = true;
            try {
                List<FormField> extendedFields = new ArrayList<FormField>();

                // The page size of 10 must match the full-page check in saveMessages, or paging
                // stops early or never stops. Results are bounded only by the stored stamp, with
                // no node, JID or end time.
                MamManager.MamQueryArgs mamQueryArgs = MamManager.MamQueryArgs.builder()
                        .queryNode(null)
                        .setResultPageSize(10)
                        .limitResultsSince(getLastSyncTime())
                        .limitResultsBefore(null)
                        .limitResultsToJid(null)
                        .withAdditionalFormFields(extendedFields)
                        .build();
                // Blocking network round trip; a timeout lands in the NoResponseException handler.
                mamQueryResult = MamManager.getInstanceFor(connection).queryArchive(mamQueryArgs);
                // Cleared on success so a later, unrelated timeout gets its own retry.
                retrying = false;

                SDKManager.getInstance().setDebugLog("StanzaListener", "Mam Called");
                // The stamp is moved forward before the messages are saved, so a paging query
                // made while saving starts after this page.
                if (mamQueryResult.getPage() != null && mamQueryResult.getPage().getForwarded() != null && mamQueryResult.getPage().getForwarded().size() > 0) {
                    // The page's last forwarded entry gives the stamp, e.g. last delay time 50000
                    // ms becomes the next lower bound.
                    SDKManager.getInstance().setDebugLog("StanzaListener", "Last message Time " + mamQueryResult.getPage().getForwarded().get(mamQueryResult.getPage().getForwarded().size() - 1).getDelayInformation().getStamp().getTime());
                    saveStamp(mamQueryResult.getPage().getForwarded().get(mamQueryResult.getPage().getForwarded().size() - 1).getDelayInformation().getStamp().getTime());
                    saveMessages(mamQueryResult.getPage().getForwarded());
                } else {
                    // An empty page ends the sync here, since saveMessages is not reached.
                    synching = false;
                }
            } catch (SmackException.NoResponseException e) {
                // On a timeout the query is retried once by recursion. If the retry also times
                // out, an ArchiveTimeoutException is thrown.
                synching = false;
                if (retrying)
                    throw new ArchiveTimeoutException();
                retrying = true;
                try {
                    getMessageFromMam(isPaging);
                } finally {
                    // Reset whether the retry returns or throws, so the flag never outlives this
                    // handler.
                    retrying = false;
                }
            } catch (XMPPException.XMPPErrorException e) {
                // Other query failures clear the flag and are only logged, without a retry.
                synching = false;
                e.printStackTrace();
            } catch (SmackException.NotConnectedException e) {
                synching = false;
                e.printStackTrace();
            } catch (InterruptedException e) {
                synching = false;
                e.printStackTrace();
            } catch (SmackException.NotLoggedInException e) {
                synching = false;
                e.printStackTrace();
            }
        }
    }

    /**
     * Each forwarded entry is skipped unless a user is set, the body is valid JSON, both JIDs are
     * present, it is newer than the conversation's delete time, it is not a missed call, and its
     * msgId is not already in the local database. Delete and audio-heard markers are stored
     * instead of delivered.
     */
    public void saveMessages(List<Forwarded> forwardedList) {
        try {
            boolean ownMessage = false;
            Gson gson = new Gson();
            ConversationDeleteDao conversationDeleteDao = ConversationDeleteDao.getInstance();
            for (Forwarded forward : forwardedList) {
                Message m = (Message) forward.getForwardedStanza();
                Jid from = m.getFrom();
                Jid to = m.getTo();
                // With no current user set, every entry is skipped, but paging below still runs.
                if (!TextUtils.isEmpty(XMPPClient.USER)) {
                    // Checking validity first keeps non-JSON bodies from reaching Gson.
                    if (!TextUtils.isEmpty(m.getBody()) && isJsonValid(m.getBody())) {
                        MessageModel messages = gson.fromJson(m.getBody(), MessageModel.class);
                        if (from != null && to != null) {
                            // Messages older than the conversation's delete time are skipped
                            boolean messageAvailibily = true;
                            if (m.getType().equals(Message.Type.groupchat)) {
                                // For groups the delete record is looked up by the bare JID from
                                // from.o0().
                                ConversationDeleteIds conversationDeleteIds = conversationDeleteDao.getDeleteEndTime(SDKManager.getInstance().getBareJid(from.o0().toString()));
                                if (conversationDeleteIds != null) {
                                    // Equal times count as visible, e.g. delete time 1000 and
                                    // message 1000 keeps the message.
                                    messageAvailibily = conversationDeleteIds.getDeleteTime() <= forward.getDelayInformation().getStamp().getTime();
                                }
                            } else {
                                // For one-to-one chats the key is the other party: if the sender
                                // is the current user, the recipient's bare JID is used instead.
                                String id = SDKManager.getInstance().getBareJid(from.o0().toString());
                                if (id.equals(XMPPClient.USER)) {
                                    id = SDKManager.getInstance().getBareJid(to.o0().toString());
                                }
                                ConversationDeleteIds conversationDeleteIds = conversationDeleteDao.getDeleteEndTime(id);
                                if (conversationDeleteIds != null) {
                                    messageAvailibily = conversationDeleteIds.getDeleteTime() <= forward.getDelayInformation().getStamp().getTime();
                                }
                            }
                            // Missed-call messages are dropped whatever their delete state.
                            if(SDKManager.getInstance().isMissedCallMessage(messages)){
                                messageAvailibily = false;
                            }
                            if (m.getTo() != null && messageAvailibily) {
                                if (m.getType().equals(Message.Type.groupchat)) {
                                    // Already-stored msgIds are skipped, so a page fetched twice
                                    // does not deliver duplicates.
                                    if (messages != null && SDKManager.getInstance().messageDBService.getMessage(messages.getMsgId()) == null) {
                                        // A delete marker needs both type and state set to the
                                        // delete constant.
                                        if (messages.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) && messages.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
                                            SDKManager.getInstance().saveMakerMessage(messages, MessageModelConstant.DELETE_MESSAGE);
                                        }else if (messages.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD) && messages.getState().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)) {
                                            // The marker's msg field names the heard message;
                                            // recording it lets that message be marked played if
                                            // it arrives later in the sync.
                                            SDKManager.getInstance().audioPlayedMessages.put(messages.getMsg(), true);
                                            SDKManager.getInstance().saveMakerMessage(messages.getMsg(), MessageModelConstant.AUDIO_RECORDING_HEARD);
                                        }else {
                                            // For group messages the sender comes from from.y0()
                                            // and the group from from.o0(), both as bare JIDs.
                                            String senderJid = SDKManager.getInstance().getBareJid(from.y0().toString());
                                            String receiverJid = SDKManager.getInstance().getBareJid(from.o0().toString());

                                            // A pending delete outranks a pending audio-heard
                                            // mark; only one of them is applied.
                                            if (SDKManager.getInstance().deleteMessages.keySet().contains(messages.getMsgId())) {
                                                messages = SDKManager.getInstance().updatedDeleteMessage(messages);
                                            }else if (SDKManager.getInstance().audioPlayedMessages.keySet().contains(messages.getMsgId())) {
                                                messages.setAudioPlayedState("audio_played");
                                            }
                                            messages.setSender(senderJid);

                                            ownMessage = senderJid.equals(XMPPClient.USER);
                                            // The archive's delay stamp replaces any timestamp
                                            // carried in the body.
                                            messages.setTimestamp(forward.getDelayInformation().getStamp().getTime());
                                            if (xmppMessageServiceListener != null) {
                                                xmppMessageServiceListener.processGroupMessage(messages, SDKManager.getInstance().getBareJid(receiverJid), ownMessage);
                                            }
                                        }
                                    }
                                } else {
                                    if (messages != null && SDKManager.getInstance().messageDBService.getMessage(messages.getMsgId()) == null) {
                                        // For one-to-one messages the sender is read from
                                        // from.o0().
                                        String senderJid = SDKManager.getInstance().getBareJid(from.o0().toString());
                                        if (messages.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) && messages.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
                                            SDKManager.getInstance().saveMakerMessage(messages, MessageModelConstant.DELETE_MESSAGE);
                                        }else if (messages.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD) && messages.getState().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)) {
                                            SDKManager.getInstance().audioPlayedMessages.put(messages.getMsg(), true);
                                            SDKManager.getInstance().saveMakerMessage(messages.getMsg(), MessageModelConstant.AUDIO_RECORDING_HEARD);
                                        }else {
                                            String receiverJid = SDKManager.getInstance().getBareJid(from.o0().toString());
                                            if (SDKManager.getInstance().deleteMessages.keySet().contains(messages.getMsgId())) {
                                                messages = SDKManager.getInstance().updatedDeleteMessage(messages);
                                            }else if (SDKManager.getInstance().audioPlayedMessages.keySet().contains(messages.getMsgId())) {
                                                messages.setAudioPlayedState("audio_played");
                                            }
                                            messages.setSender(senderJid);

                                            // When the current user sent it, the conversation is
                                            // keyed by the recipient instead of the sender.
                                            if (senderJid.equals(XMPPClient.USER)) {
                                                receiverJid = m.getTo().o0().toString();
                                                ownMessage = true;
                                            } else {
                                                ownMessage = false;
                                            }
                                            messages.setTimestamp(forward.getDelayInformation().getStamp().getTime());
                                            if (xmppMessageServiceListener != null) {
                                                // The domain suffix is removed, e.g. "bob@" plus
                                                // XMPP_DOMAIN becomes "bob".
                                                xmppMessageServiceListener.processMessage(messages, receiverJid.replace("@" + XMPPClient.XMPP_DOMAIN, ""), ownMessage);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // A full page means more archived messages may follow
            if (forwardedList.size() == 10) {
                // Each further page nests one more call, since getMessageFromMam calls back into
                // this method.
                getMessageFromMam(true);
            } else {
                synching = false;
            }

        } catch (IOException | ArchiveTimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the text in Android's JsonReader for a token-by-token walk.
     */
    private boolean isJsonValid(Reader in) throws IOException {
        return isJsonValid(new JsonReader(in));
    }

    /**
     * Walks every token without building objects; a MalformedJsonException gives false, while
     * other IOExceptions propagate to the String overload, which also returns false.
     */
    private boolean isJsonValid(JsonReader reader) throws IOException {
        try {
            while (true) {
                JsonToken token = reader.peek();
                if (token == JsonToken.END_DOCUMENT || token == null) {
                    break;
                }
                switch (token) {
                    case NAME:
                        reader.nextName();
                        break;
                    case STRING:
                    case NUMBER:
                    case BOOLEAN:
                    case NULL:
                        reader.skipValue();
                        break;
                    case BEGIN_OBJECT:
                        reader.beginObject();
                        break;
                    case END_OBJECT:
                        reader.endObject();
                        break;
                    case BEGIN_ARRAY:
                        reader.beginArray();
                        break;
                    case END_ARRAY:
                        reader.endArray();
                        break;
                    case END_DOCUMENT:
                        return true;
                    default:
                        throw new AssertionError(token);
                }
            }
            return true;
        } catch (MalformedJsonException e) {
            return false;
        }
    }


    /**
     * Must be set before a sync for parsed messages to reach the app.
     */
    public void setXmppMessageServiceListener(XMPPMessageServiceListener xmppMessageServiceListener) {
        this.xmppMessageServiceListener = xmppMessageServiceListener;

    }
}
