/*
 * Pulls chat history from the XMPP message archive page by page, starting at a stored sync stamp,
 * and hands each new message to a registered listener. getMessageFromMam queries one page from
 * getLastSyncTime(), passes the forwarded list to saveMessages, stores the last message's delay
 * stamp, and queries again while pages come back full. saveMessages filters each stanza and sets
 * its sender, state, timestamp and thread title. It then routes group chat to processGroupMessage
 * and other chats to processMessage. The synching flag and the stored stamp carry state across
 * calls, and a listener set through setXmppMessageServiceListener receives the results.
 */
package com.evrilor.chatsdk.xmpp.service;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.MalformedJsonException;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences;
import com.evrilor.chatsdk.messaging.database.dao.ConversationDeleteDao;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIds;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.database.service.MessageDBService;
import com.evrilor.chatsdk.xmpp.ArchiveTimeoutException;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.GsonParser;
import com.evrilor.chatsdk.xmpp.messageparser.RealmMessageModelConverter;
import com.evrilor.chatsdk.xmpp.model.XMPPMessageServiceListener;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.jivesoftware.smackx.muclight.element.MUCLightElements;
import org.jivesoftware.smackx.xdata.FormField;
import org.jxmpp.jid.Jid;

public class MessageArchive {

    /**
     * Result of the most recent archive query; each page replaces it.
     */
    public MamManager.MamQueryResult mamQueryResult;
    public Long lastSyncTime = 0L;
    /**
     * Set while a sync runs so a second uncategorized call returns at once; every exit path of
     * getMessageFromMam resets it.
     */
    public Boolean synching = false;
    public Boolean groupsProcessing = false;
    /**
     * Shared instance handed out by getInstance.
     */
    private static MessageArchive messageArchive;
    /**
     * Receives the converted messages and member-left events; stays null until
     * setXmppMessageServiceListener is called.
     */
    XMPPMessageServiceListener xmppMessageServiceListener;
    private XMPPConnection connection;

    public MessageArchive() {
    }

    /**
     * Lazily creates the shared instance and replaces its connection with the argument on every
     * call.
     */
    public static MessageArchive getInstance(XMPPConnection connection) {
        if (messageArchive == null) {
            messageArchive = new MessageArchive();
        }
        messageArchive.connection = connection;
        return messageArchive;
    }

    /**
     * Reads the stored sync time and turns it into a Date used as the archive query start.
     */
    private Date getLastSyncTime() {
        Long syncTime = ChatSharedPreferences.getInstance().getLastSyncTime();
        // A stored value of zero means no sync has happened yet, so a fixed fallback start is
        // used.
        if (syncTime == 0) {
            syncTime = 1514764800000l;//1.01.2018
        }
        // Each call also stores a stamp through saveStamp, so calling this method has a side
        // effect.
        saveStamp(syncTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(syncTime);
        return calendar.getTime();
    }

    private boolean isJsonValid(String json) throws IOException {
        return isJsonValid(new StringReader(json));
    }

    /**
     * Stores a stamp. When it equals the stored last sync time, 10000 ms are added first; for
     * example, 5000 becomes 15000.
     */
    private void saveStamp(Long timeStamp) {
        Long stamp = timeStamp;
        if (timeStamp == ChatSharedPreferences.getInstance().getLastSyncTime()) {
            stamp = timeStamp + 10000;
        }
        ChatSharedPreferences.getInstance().saveStamp(stamp);
    }

    /**
     * Fetches one archive page of at most pageSize messages newer than the last sync time, saves
     * it, and recurses with category true while pages are full. A NoResponseException becomes
     * ArchiveTimeoutException; other failures are printed and swallowed.
     */
    public void getMessageFromMam(boolean category, int pageSize) throws ArchiveTimeoutException {
        Date startTime = Calendar.getInstance().getTime();
        // Without a live XMPP session there is nothing to query, and synching is left untouched.
        if (!SDKManager.getInstance().isXmppConnected()) {
            return;
        }
        // The connection passed to getInstance is overridden here by the client's current
        // connection.
        connection = XMPPClient.getInstance().connection;
        // Only a call with category false is blocked by a running sync; the recursive call passes
        // true so it can continue the same sync.
        if (synching && !category) {
            return;
        }
        synching = true;
        try {
            // The extra form field list is empty, so the query narrows only by page size and start
            // time.
            ArrayList<FormField> list = new ArrayList<>();
            mamQueryResult = MamManager.getInstanceFor(connection).queryArchive(null,
                    pageSize, getLastSyncTime(), null, null, list);
            // The count of returned messages, or zero when the result or its list is null, is
            // reported to the push listener.
            int pageSizen = 0;
            if (mamQueryResult != null && mamQueryResult.forwardedMessages != null) {
                pageSizen = mamQueryResult.forwardedMessages.size();
            }

            if (SDKManager.getInstance().pushNotificationListener != null) {
                SDKManager.getInstance().pushNotificationListener.onForwardMAMSuccess(pageSizen);
            }

            if (mamQueryResult.forwardedMessages != null &&
                    mamQueryResult.forwardedMessages.size() > 0) {

                // Messages are handed on before the stamp moves, so a failure inside saveMessages
                // is caught below before the stamp advances past this page.
                saveMessages(mamQueryResult.forwardedMessages);
                // This call to getLastSyncTime also runs saveStamp as a side effect.
                SDKManager.getInstance().setDebugLog("StanzaListener", "Last message Time " + getLastSyncTime());
                // The next query starts from the delay stamp of the last message in this page.
                saveStamp(mamQueryResult.forwardedMessages.get(mamQueryResult.forwardedMessages.size() - 1).getDelayInformation().getStamp().getTime());

            }

            // A full page suggests more messages remain. For example, with pageSize 50, a page of
            // 50 recurses, while a page of 30 ends the sync.
            if (mamQueryResult.forwardedMessages != null &&
                    mamQueryResult.forwardedMessages.size() == pageSize) {
                getMessageFromMam(true, pageSize);
            } else {
                synching = false;
            }
        } catch (SmackException.NoResponseException e) {
            // The flag is reset before rethrowing so the next sync is not blocked.
            synching = false;
            throw new ArchiveTimeoutException();
        } catch (XMPPException.XMPPErrorException e) {
            synching = false;
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            synching = false;
            e.printStackTrace();
        } catch (InterruptedException e) {
            synching = false;
            e.printStackTrace();
        } catch (Exception e) {
            synching = false;
            e.printStackTrace();
        }
    }

    /**
     * Each forwarded archive message is turned into a MessageModel and passed to the listener.
     * Messages already in the database are skipped by msgId. So are messages older than the
     * conversation's delete time, and missed-call messages. A body that fails the JSON check is
     * skipped.
     */
    public void saveMessages(List<Forwarded> messages) {
        // Only IOException is caught here; any other exception from a message stops the remaining
        // ones in the list.
        try {
            MessageDBService messageDBService = MessageDBService.getInstance();
            ConversationDeleteDao conversationDeleteDao = ConversationDeleteDao.getInstance();
            for (Forwarded forward : messages) {
                // Each forwarded stanza is cast to Message, so the archive results are expected to
                // be message stanzas.
                Message forwardedStanza = (Message) forward.getForwardedStanza();
                Jid from = ((Message) forwardedStanza).getFrom();
                Jid to = ((Message) forwardedStanza).getTo();

                // A MUC light affiliations change is checked before the normal body handling, and
                // the stanza still goes on to that handling afterward.
                if (forwardedStanza.hasExtension("x", "urn:xmpp:muclight:0#affiliations")) {

                    HashMap<Jid, MUCLightAffiliation> affiliations = MUCLightElements.AffiliationsChangeExtension.from(forwardedStanza).getAffiliations();

                    // only the first member with affiliation "none" is handled
                    for (Jid key : affiliations.keySet()) {
                        if (MUCLightAffiliation.none == affiliations.get(key)) {//member left group

                            String leavedUser = SDKManager.getInstance().getBareJid(key.o0().toString());
                            if (!TextUtils.isEmpty(leavedUser)) {

                                // Only the current user's own leave is reported, keyed by the
                                // getBareJid value of the stanza's from.o0().
                                if (leavedUser.equals(XMPPClient.USER)) {
                                    String messageFrom = SDKManager.getInstance().getBareJid(forwardedStanza.getFrom().o0().toString());
                                    xmppMessageServiceListener.processMemberLeft(messageFrom);

                                }
                            }
                            // The break stops the scan after the first member with affiliation
                            // none, whoever that member is.
                            break;
                        }
                    }
                }
                // With no logged-in user there is no way to tell sent from received, so the
                // message is skipped.
                if (!TextUtils.isEmpty(XMPPClient.USER)) {
                    // isJsonValid runs before conversion, so a non-JSON body never reaches the
                    // converter.
                    if (!TextUtils.isEmpty(forwardedStanza.getBody()) &&
                            isJsonValid(forwardedStanza.getBody())) {
                        MessageModel converter = RealmMessageModelConverter.getInstance().
                                getMessageModel(forwardedStanza.getBody());
                        if (from != null && to != null) {
                            // Starts true and is cleared by the delete-time check or the
                            // missed-call check; a cleared message is dropped silently.
                            boolean messageStatus = true;
                            if (forwardedStanza.getType().equals(Message.Type.groupchat)) {
                                // For group chat, the delete time is looked up by the from.o0()
                                // part, while the sender name comes from from.y0().
                                String sender = SDKManager.getInstance().getBareJid(from.o0().toString());
                                String userName = SDKManager.getInstance().getBareJid(from.y0().toString());
                                ConversationDeleteIds deleteResult = conversationDeleteDao.getDeleteEndTime(sender);
                                // A message stamped before the conversation's delete time is
                                // dropped. For example, with delete time 2000 and stamp 1500 it is
                                // dropped; with stamp 2500 it is kept.
                                if (deleteResult != null &&
                                        deleteResult.getDeleteTime() > forward.getDelayInformation().getStamp().getTime()) {
                                    messageStatus = false;
                                }
                                converter.setSender(userName);
                            } else {
                                String sender = SDKManager.getInstance().getBareJid(from.o0().toString());
                                converter.setSender(sender);
                                // In one-to-one chat the delete record belongs to the other party,
                                // so for a message the user sent, the recipient is used as the
                                // key.
                                if (sender.equals(XMPPClient.USER)) {
                                    sender = SDKManager.getInstance().getBareJid(to.o0().toString());
                                }
                                ConversationDeleteIds deleteResult = conversationDeleteDao.getDeleteEndTime(sender);
                                if (deleteResult != null &&
                                        deleteResult.getDeleteTime() > forward.getDelayInformation().getStamp().getTime()) {
                                    messageStatus = false;
                                }
                            }
                            if (SDKManager.getInstance().isMissedCallMessage(converter)) {
                                messageStatus = false;
                            }
                            if (forwardedStanza.getTo() != null && messageStatus) {
                                String sender = SDKManager.getInstance().getBareJid(from.o0().toString());
                                // Delete and audio-heard marker messages are saved with this
                                // current-time stamp; normal messages overwrite it with the
                                // archive delay stamp further down.
                                converter.setTimestamp(SDKManager.getInstance()
                                        .getDiffTimestamp(Calendar.getInstance().getTimeInMillis()));

                                if (forwardedStanza.getType().equals(Message.Type.groupchat)) {
                                    // A msgId already in the database means the message was stored
                                    // before, so nothing happens.
                                    MessageModel messageModel = messageDBService.getMessage(converter.getMsgId());
                                    if (messageModel == null) {
                                        //check for delete chat message type
                                        if (converter.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)
                                                && converter.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
                                            // A delete marker is saved as a marker message and not
                                            // passed to the listener as a chat message.
                                            SDKManager.getInstance().saveMakerMessage(converter, MessageModelConstant.DELETE_MESSAGE);
                                            continue;
                                        }
                                        if (converter.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)
                                                && converter.getState().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)) {
                                            // For an audio-heard marker, the msg field is used as
                                            // a key, and both the in-memory map and the saved
                                            // marker use it.
                                            SDKManager.getInstance().audioPlayedMessages.put(converter.getMsg(), true);
                                            SDKManager.getInstance().saveMakerMessage(converter.getMsg(), MessageModelConstant.AUDIO_RECORDING_HEARD);
                                            continue;
                                        }
                                        String groupName = SDKManager.getInstance().getBareJid(from.y0().toString());
                                        String threadTitle = SDKManager.getInstance().getBareJid(from.o0().toString());
                                        // A message that an earlier marker deleted is rewritten by
                                        // updatedDeleteMessage; otherwise an earlier audio-heard
                                        // marker sets its played state.
                                        if (SDKManager.getInstance().deleteMessages.keySet().contains(converter.getMsgId())) {
                                            converter = SDKManager.getInstance().updatedDeleteMessage(converter);
                                        } else if (SDKManager.getInstance().audioPlayedMessages.keySet().contains(converter.getMsgId())) {
                                            converter.setAudioPlayedState("audio_played");
                                        }
                                        converter.setSender(groupName);
                                        // Outbound is decided from the occupant name. The
                                        // sent/received state follows the same check.
                                        boolean isOutboundMessage = groupName.equals(XMPPClient.USER);
                                        if (isOutboundMessage) {
                                            converter.setState("sent");
                                        } else {
                                            converter.setState("received");
                                        }
                                        // The archive delay stamp, not the arrival time, sets the
                                        // final timestamp.
                                        converter.setTimestamp(SDKManager.getInstance().getDiffTimestamp(forward.getDelayInformation().getStamp().getTime()));
                                        // For group chat the thread title and the listener key
                                        // both come from from.o0().
                                        converter.setThreadTitle(threadTitle);
                                        if (xmppMessageServiceListener != null) {
                                            xmppMessageServiceListener.processGroupMessage(converter,
                                                    threadTitle, isOutboundMessage);
                                        }
                                    }
                                } else {
                                    MessageModel messageModel = messageDBService.getMessage(converter.getMsgId());
                                    if (messageModel == null) {
                                        boolean isOutboundMessage = false;
                                        // For this instruction type, the body is parsed again with
                                        // Gson in full. No sender, state, timestamp or thread
                                        // title is set, and isOutboundMessage stays false.
                                        if (!TextUtils.isEmpty(converter.getType())
                                                && converter.getType().equalsIgnoreCase("DorvavioInstruction")) {
                                            converter = GsonParser.getInstance().getGSON().fromJson(forwardedStanza.getBody(), MessageModel.class);

                                        } else if (MessageModelConstant.DELETE_MESSAGE.equalsIgnoreCase(converter.getType())
                                                && converter.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
                                            SDKManager.getInstance().saveMakerMessage(converter, MessageModelConstant.DELETE_MESSAGE);
                                            continue;
                                        } else if (MessageModelConstant.AUDIO_RECORDING_HEARD.equalsIgnoreCase(converter.getType())
                                                && converter.getState().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)) {
                                            SDKManager.getInstance().audioPlayedMessages.put(converter.getMsg(), true);
                                            SDKManager.getInstance().saveMakerMessage(converter.getMsg(), MessageModelConstant.AUDIO_RECORDING_HEARD);
                                            continue;
                                        } else {
                                            if (SDKManager.getInstance().deleteMessages.keySet().contains(converter.getMsgId())) {
                                                converter = SDKManager.getInstance().updatedDeleteMessage(converter);
                                            } else if (SDKManager.getInstance().audioPlayedMessages.keySet().contains(converter.getMsgId())) {
                                                converter.setAudioPlayedState("audio_played");
                                            }
                                            // The sender is recorded before it is possibly
                                            // replaced by the recipient below.
                                            converter.setSender(sender);
                                            if (sender.equals(XMPPClient.USER)) {
                                                // Sender is changed to the recipient here, so the
                                                // state check below uses isOutboundMessage.
                                                // The thread title and the listener key use the
                                                // recipient.
                                                sender = forwardedStanza.getTo().o0().toString();
                                                isOutboundMessage = true;
                                            }
                                            // Outbound is true only when the one-to-one sender
                                            // matched the current user.
                                            if (isOutboundMessage) {
                                                converter.setState("sent");
                                            } else {
                                                converter.setState("received");
                                            }
                                            converter.setTimestamp(SDKManager.getInstance().getDiffTimestamp(forward.getDelayInformation().getStamp().getTime()));
                                            // The thread title is the other party: the recipient
                                            // for a sent message and the sender for a received
                                            // one.
                                            converter.setThreadTitle(sender);
                                        }
                                        // The listener key drops the "@" plus domain suffix; for
                                        // example, "bob@" plus the domain becomes "bob".
                                        if (xmppMessageServiceListener != null) {
                                            xmppMessageServiceListener.processMessage(converter,
                                                    sender.replace("@" + XMPPClient.XMPP_DOMAIN, ""), isOutboundMessage);
                                        }
                                    }
                                }
                            }


                        }

                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the reader in android.util.JsonReader for the token scan.
     */
    private boolean isJsonValid(Reader reader) throws IOException {
        return isJsonValid(new JsonReader(reader));
    }

    /**
     * This only scans the token stream and skips values. It returns false for
     * MalformedJsonException and for any other I/O error in the scan. An empty body never gets here,
     * because the caller checks for an empty body first.
     */
    private boolean isJsonValid(JsonReader reader) throws IOException {
        try {
            while (true) {
                // Each step peeks at the next token and then consumes it, so a well-formed body
                // ends in END_DOCUMENT. For example, {"a":1} gives BEGIN_OBJECT, NAME, NUMBER,
                // END_OBJECT.
                JsonToken token = reader.peek();
                if (token == JsonToken.END_DOCUMENT || token == null) {
                    break;
                }
                switch (token) {
                    case BEGIN_ARRAY:
                        reader.beginArray();
                        break;
                    case END_ARRAY:
                        reader.endArray();
                        break;
                    case BEGIN_OBJECT:
                        reader.beginObject();
                        break;
                    case END_OBJECT:
                        reader.endObject();
                        break;
                    case NAME:
                        reader.nextName();
                        break;
                    case STRING:
                    case NUMBER:
                    case BOOLEAN:
                    case NULL:
                        // Scalar values are skipped, since only structure is checked.
                        reader.skipValue();
                        break;
                    case END_DOCUMENT:
                        break;
                    default:
                        throw new AssertionError(token);
                }
            }
        } catch (MalformedJsonException ex) {
            return false;
        } catch (IOException ex) {
            // A body that ends early, such as {"a":, fails the scan and gives false here instead
            // of an exception.
            return false;
        }
        return true;
    }

    /**
     * Sets the receiver for converted messages and member-left events used by saveMessages.
     */
    public void setXmppMessageServiceListener(XMPPMessageServiceListener xmppMessageServiceListener) {
        this.xmppMessageServiceListener = xmppMessageServiceListener;
    }
}
