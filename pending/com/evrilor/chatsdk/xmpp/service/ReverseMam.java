/*
 * Pages older chat history from the server's message archive (XMPP MAM) for one user or one group,
 * and turns each archived stanza into a stored MessageModel. Each loadMore overload builds a MAM
 * query form with a peer JID and an end time, fetches one page and records the call in
 * ReverseMamData. It then hands the page to saveMessages, which sorts it newest first, filters and
 * classifies each entry, and passes the kept models to saveInStorage. saveInStorage writes them
 * with date separators and reports the number of kept messages through the shared reverseCallback,
 * which must be set before loading.
 */
package com.evrilor.chatsdk.xmpp.service;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;
import android.util.MalformedJsonException;

import com.evrilor.chatsdk.api.DateFormatter;
import com.evrilor.chatsdk.api.model.GroupId;
import com.evrilor.chatsdk.api.model.UserId;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.data.MessageModelConstant;
import com.evrilor.chatsdk.messaging.database.dao.ConversationDeleteDao;
import com.evrilor.chatsdk.messaging.database.dao.ReverseMamDataDao;
import com.evrilor.chatsdk.messaging.database.model.ConversationDeleteIds;
import com.evrilor.chatsdk.messaging.database.model.GroupMemberModel;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.database.model.ReverseMamData;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.RealmMessageModelConverter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.forward.packet.Forwarded;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.rsm.packet.RSMSet;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.util.XmppDateTime;

import static com.evrilor.chatsdk.xmpp.XMPPClient.USER;

/**
 * Process-wide singleton whose only per-instance state is the callback that receives load results.
 */
public class ReverseMam {
    private static ReverseMam reverseMam;
    /**
     * Called with 0 on an empty page or no response, and with the kept-message count after saving;
     * loadMore calls it without a null check.
     */
    public ReverseCallback reverseCallback;

    public interface ReverseCallback {
        void completeCallback(int count);
    }

    /**
     * A null end leaves the form without an end field, so the archive query then has no upper time
     * bound.
     */
    private static void addEnd(Date end, DataForm form) {
        if (end == null)
            return;
        FormField endField = new FormField("end");

        endField.addValue(XmppDateTime.h(end));
        form.addField(endField);
    }

    /**
     * A null JID adds no with field, so the query would not be limited to one conversation peer.
     */
    private static void addWithJid(Jid jid, DataForm form) {
        if (jid == null)
            return;
        FormField withField = new FormField("with");

        withField.addValue(jid.toString());
        form.addField(withField);
    }

    /**
     * @return single instance of ReverseMam
     */
    public static ReverseMam getInstance() {
        // Lazily created on first use; callers share this one instance and therefore one
        // reverseCallback.
        if (reverseMam == null) {
            reverseMam = new ReverseMam();
        }
        return reverseMam;
    }

    /**
     * A MAM query form of type submit needs the hidden FORM_TYPE field carrying the urn:xmpp:mam:1
     * namespace before filter fields such as with and end are added.
     */
    private static DataForm getNewMamForm() {
        FormField field = new FormField("FORM_TYPE");
        field.setType(FormField.Type.hidden);
        field.addValue("urn:xmpp:mam:1");

        DataForm dataForm = new DataForm(DataForm.Type.submit);
        dataForm.addField(field);
        return dataForm;
    }

    /**
     * Used to drop archived bodies that are not JSON before they reach the model converter.
     */
    private boolean isJsonValid(String text) throws IOException {
        Reader reader = new StringReader(text);
        return isJsonValid(reader);
    }

    private boolean isJsonValid(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        return isJsonValid(json);
    }

    /**
     * Walks every token to the end of the document, so any syntax error anywhere in the body is
     * found, not only at the start.
     */
    private boolean isJsonValid(JsonReader reader) throws IOException {
        try {
            while (true) {
                JsonToken token = reader.peek();
                // Stops at the end of input; a body that is one complete array or object reaches
                // here and is reported as valid.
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
                        reader.skipValue();
                        break;
                    case END_DOCUMENT:
                        break;
                    default:
                        throw new AssertionError(token);
                }
            }
        } catch (MalformedJsonException ex) {
            // Only malformed JSON returns false; other IOExceptions propagate, and saveMessages
            // catches them and skips that stanza.
            return false;
        }
        return true;
    }

    /**
     * Loads one page of one-to-one history with the given user, ending at operationTs, of up to
     * count messages.
     */
    public void loadMore(final long operationTs, final int count, final UserId user) {
        Calendar calendar = Calendar.getInstance();
        // operationTs is passed through getDiffTimestamp before it becomes the query's end bound.
        calendar.setTimeInMillis(SDKManager.getInstance().getDiffTimestamp(operationTs));
        Date endDate = calendar.getTime();
        try {
            // The peer's bare JID is the user id at XMPP_DOMAIN; the group overload uses
            // MUC_DOMAIN instead.
            BareJid jid = JidCreate.b(user.getId() + "@" + XMPPClient.XMPP_DOMAIN);
            // When not connected nothing is queried and the callback is not called.
            if (SDKManager.getInstance().isXmppConnected()) {
                // In RSM an empty before value asks for the last page, so together with the end
                // filter this requests the newest count messages up to endDate.
                RSMSet rsmSet = new RSMSet(null, "", -1, -1, null, count, null, -1);
                DataForm dataForm = getNewMamForm();
                addWithJid(jid, dataForm);
                addEnd(endDate, dataForm);
                // Blocking archive query on the shared connection; a timeout surfaces as
                // NoResponseException below.
                MamManager.MamQueryResult result = MamManager.getInstanceFor(XMPPClient.getInstance().connection).page(null, dataForm, rsmSet);
                List<Forwarded> firstPageMessages = result.forwardedMessages;

                // A non-empty page records the thread id and the current time as a reverse-load
                // call before the messages are saved.
                if (firstPageMessages != null && firstPageMessages.size() > 0) {
                    ReverseMamData messageList = new ReverseMamData();
                    messageList.setThreadId(user.getId());
                    messageList.setThreadCalledTime(Calendar.getInstance().getTimeInMillis());
                    new ReverseMamDataDao().insertReverseMamCalledDao(messageList);

                    // saveMessages ends in saveInStorage, which calls the callback, so this path
                    // reports its count there rather than here.
                    saveMessages(result.forwardedMessages, user.getId(), "chat");
                } else
                    reverseCallback.completeCallback(0);
            }
        } catch (SmackException.NoResponseException e) {
            // On no response nothing was loaded, so 0 is reported and the caller may ask again.
            reverseCallback.completeCallback(0);
            e.printStackTrace();
        } catch (Exception e) {
            // Other failures are only printed and the callback is not invoked.
            e.printStackTrace();
        }
    }

    /**
     * Converts a page of forwarded stanzas into models: stanzas without sender or recipient, with
     * an empty or non-JSON body, already stored, older than the conversation's delete time,
     * missed-call or DorvavioInstruction messages are not stored as new rows. threadTitle is the
     * user or group id the page was loaded for.
     */
    public void saveMessages(final List<Forwarded> messageList, String threadTitle, String threadId) {
        final ArrayList forwardStanza = new ArrayList<>(messageList);
        List<MessageModel> messageModelList = new ArrayList<>();
        // Newest first; equal stamps are kept as separate entries
        Set<Forwarded> set = new TreeSet<>(new Comparator<Forwarded>() {

            @Override
            public int compare(Forwarded o1, Forwarded o2) {
                // Sorts by archive delay stamp, newest first: stamps 100 and 200 give 100 - 200 =
                // -100, so 1 is returned and the 200 entry comes first; a difference of 0 also
                // returns 1, so neither entry is dropped.
                long timeDiff = o1.getDelayInformation().getStamp().getTime() - o2.getDelayInformation().getStamp().getTime();
                if (timeDiff == 0)
                    return 1;
                else if (timeDiff > 0)
                    return -1;
                else
                    return 1;
            }
        });
        set.addAll(forwardStanza);
        final List<Forwarded> finalLIstDesc = new ArrayList<>(set);

        HashMap<String, MessageModel> messageHashMap = new HashMap<>();
        HashMap<String, String> senderMessageHashMap = new HashMap<>();

        // Each entry is handled independently; markers and skipped entries use continue, and
        // everything kept lands in messageModelList in newest-first order.
        for (Forwarded message : finalLIstDesc) {
            Message message1 = (Message) message.getForwardedStanza();
            Jid from = message1.getFrom();
            Jid to = message1.getTo();
            // Stanzas lacking either address are ignored, because the thread key and sender both
            // come from them.
            if (from != null && to != null) {
                try {
                    String messageBody = message1.getBody();
                    if (!TextUtils.isEmpty(messageBody)) {
                        // Invalid JSON is skipped silently and does not count toward the callback
                        // total.
                        if (!isJsonValid(messageBody))
                            continue;
                        MessageModel model = RealmMessageModelConverter.getInstance().getMessageModel(messageBody);

                        boolean isMessageEntryRequired = true;
                        // An existing row with the same msgId means the message is not inserted
                        // again, though the delete and filter checks below still run.
                        MessageModel modelFound = SDKManager.getInstance().messageDBService.getMessage(model.getMsgId());
                        if (modelFound != null)
                            isMessageEntryRequired = false;
                        else
                            isMessageEntryRequired = true;

                        // The stanza type decides between group and one-to-one handling for the
                        // rest of the loop body.
                        boolean isGroup = message1.getType().equals(Message.Type.groupchat);
                        String jidName;
                        if (isGroup) {
                            jidName = SDKManager.getInstance().getBareJid(from.o0().toString());
                            model.setSender(SDKManager.getInstance().getBareJid(from.y0().toString()));

                            // If the group conversation was deleted after this message's archive
                            // stamp, the message is not restored.
                            ConversationDeleteIds ids = ConversationDeleteDao.getInstance().getDeleteEndTime(jidName);
                            if (ids != null) {
                                if (ids.getDeleteTime() > message.getDelayInformation().getStamp().getTime()) {
                                    isMessageEntryRequired = false;
                                }
                            }

                        } else {
                            jidName = SDKManager.getInstance().getBareJid(from.o0().toString());
                            model.setSender(jidName);
                            // For a message the current user sent, the conversation key is the
                            // recipient, so the delete time is looked up for the peer rather than
                            // for the user.
                            if (jidName.equals(USER)) {
                                jidName = SDKManager.getInstance().getBareJid(to.o0().toString());
                            }

                            ConversationDeleteIds ids = ConversationDeleteDao.getInstance().getDeleteEndTime(jidName);
                            if (ids != null) {
                                if (ids.getDeleteTime() > message.getDelayInformation().getStamp().getTime()) {
                                    isMessageEntryRequired = false;
                                }
                            }
                        }

                        // Missed-call and DorvavioInstruction messages are never inserted from the
                        // archive.
                        if (SDKManager.getInstance().isMissedCallMessage(model)) {
                            isMessageEntryRequired = false;
                        }

                        if (model.getType().equals("DorvavioInstruction")) {
                            isMessageEntryRequired = false;
                        }

                        if (isMessageEntryRequired) {
                            jidName = SDKManager.getInstance().getBareJid(from.o0().toString());
                            // Provisional timestamp; every stored path below overwrites it with
                            // the archive delay stamp.
                            model.setTimestamp(SDKManager.getInstance().getDiffTimestamp(Calendar.getInstance().getTimeInMillis()));
                            // Group messages are fully handled in this block, which ends in
                            // continue, so the one-to-one code after it only runs for other stanza
                            // types.
                            if (message1.getType().equals(Message.Type.groupchat)) {
                                // A delete marker is applied through saveMakerMessage and is not
                                // stored as a visible message.
                                if (model.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) && model.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
                                    SDKManager.getInstance().saveMakerMessage(model, MessageModelConstant.DELETE_MESSAGE);
                                    continue;
                                }
                                // An audio-heard marker carries the played message's id in its msg
                                // field; that id is recorded as played so later copies of that
                                // message get the played state.
                                if (model.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD) && model.getState().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)) {
                                    SDKManager.getInstance().audioPlayedMessages.put(model.getMsg(), true);
                                    SDKManager.getInstance().saveMakerMessage(model.getMsg(), MessageModelConstant.AUDIO_RECORDING_HEARD);
                                    continue;
                                }

                                // A remove-admin update naming the current user clears the admin
                                // flag on the stored group; these updates are never stored as
                                // messages, whoever they name.
                                if (model.getType().equals(MessageModelConstant.GROUP_UPDATE_MESSAGE) && !TextUtils.isEmpty(model.getSubType()) && (model.getSubType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN) || (model.getSubType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_TYPE_REMOVE_ADMIN_CSV)))) {
                                    if (USER.equalsIgnoreCase(model.getMsg())) {
                                        GroupMemberModel model1 = SDKManager.getInstance().getGroupService().getGroupData(threadTitle);
                                        if (model1 != null) {
                                            model1.setGroupAdmin(false);
                                            SDKManager.getInstance().getGroupService().updateGroupMembers(model1);
                                        }
                                    }
                                    continue;
                                }

                                // A make-admin update is stored only when it names the current
                                // user, with its text rebuilt by the profile provider when one is
                                // set; updates naming anyone else are dropped.
                                if (model.getType().equals(MessageModelConstant.GROUP_UPDATE_MESSAGE) && !TextUtils.isEmpty(model.getSubType()) && (model.getSubType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN) || (model.getSubType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_TYPE_MAKE_ADMIN_CSV)))) {
                                    if (USER.equalsIgnoreCase(model.getMsg())) {
                                        if (SDKManager.getInstance().userProfileProvider != null) {
                                            model.setMsg(SDKManager.getInstance().userProfileProvider.getGroupUpdateMessage(model, SDKManager.getInstance().context, threadTitle, true));
                                        }
                                        String senderJid = SDKManager.getInstance().getBareJid(from.y0().toString());
                                        jidName = SDKManager.getInstance().getBareJid(from.o0().toString());
                                        model.setSender(senderJid);
                                        if (senderJid.equals(USER))
                                            model.setState("sent");
                                        else
                                            model.setState("received");

                                        model.setTimestamp(message.getDelayInformation().getStamp().getTime());
                                        model.setMediaState(MessageModel.MediaState.Uploaded.getMediaValue());
                                        messageModelList.add(model);


                                        messageHashMap.put(model.getMsgId(), model);
                                        senderMessageHashMap.put(model.getMsgId(), jidName);
                                    }
                                    continue;
                                }

                                // Deletes or plays seen earlier in processing are applied here, so
                                // a message that arrives after its marker still shows the right
                                // state.
                                if (SDKManager.getInstance().deleteMessages.keySet().contains(model.getMsgId())) {
                                    model = SDKManager.getInstance().updatedDeleteMessage(model);
                                } else if (SDKManager.getInstance().audioPlayedMessages.keySet().contains(model.getMsgId())) {
                                    model.setAudioPlayedState("audio_played");
                                }

                                // In groups the sender comes from from.y0() and the conversation
                                // key from from.o0(); one-to-one uses from.o0() for both.
                                jidName = SDKManager.getInstance().getBareJid(isGroup ? from.y0().toString() : from.o0().toString());
                                String senderJid = SDKManager.getInstance().getBareJid(from.o0().toString());
                                model.setSender(jidName);

                                if (model.getType().equalsIgnoreCase(MessageModelConstant.GROUP_UPDATE_MESSAGE)) {
                                    if (SDKManager.getInstance().userProfileProvider != null) {
                                        model.setMsg(SDKManager.getInstance().userProfileProvider.getGroupUpdateMessage(model, SDKManager.getInstance().context, threadTitle, true));
                                    }
                                }

                                // State depends only on whether the sender is the current user.
                                if (jidName.equals(USER)) {
                                    model.setState("sent");
                                } else {
                                    model.setState("received");
                                }
                                model.setThreadTitle(threadTitle);
                                model.setTimestamp(message.getDelayInformation().getStamp().getTime());
                                model.setMediaState(MessageModel.MediaState.Uploaded.getMediaValue());
                                messageModelList.add(model);


                                messageHashMap.put(model.getMsgId(), model);
                                senderMessageHashMap.put(model.getMsgId(), senderJid);
                                continue;
                            }


                            // One-to-one delete and audio-heard markers are handled the same way
                            // as in groups and are not stored.
                            if (model.getType().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE) && model.getState().equalsIgnoreCase(MessageModelConstant.DELETE_MESSAGE)) {
                                SDKManager.getInstance().saveMakerMessage(model, MessageModelConstant.DELETE_MESSAGE);
                                continue;
                            }
                            if (model.getType().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD) && model.getState().equalsIgnoreCase(MessageModelConstant.AUDIO_RECORDING_HEARD)) {
                                SDKManager.getInstance().audioPlayedMessages.put(model.getMsg(), true);
                                SDKManager.getInstance().saveMakerMessage(model.getMsg(), MessageModelConstant.AUDIO_RECORDING_HEARD);
                                continue;
                            }

                            model.setSender(SDKManager.getInstance().getBareJid(isGroup ? from.y0().toString() : from.o0().toString()));

                            // For outgoing one-to-one messages the conversation key becomes the
                            // recipient, as in the delete-time check above.
                            boolean isSent = false;
                            jidName = SDKManager.getInstance().getBareJid(from.o0().toString());
                            if (jidName.equals(USER)) {
                                jidName = SDKManager.getInstance().getBareJid(message1.getTo().o0().toString());
                                isSent = true;
                            }

                            model.setThreadTitle(threadTitle);
                            model.setTimestamp(message.getDelayInformation().getStamp().getTime());

                            if (isSent) {
                                // An outgoing message is marked seen when isLastMarkerTimeStamp
                                // holds for it in this thread, otherwise sent.
                                if (SDKManager.getInstance().getMessageService().isLastMarkerTimeStamp(model, threadTitle)) {
                                    model.setState("seen");
                                } else {
                                    model.setState("sent");
                                }
                            } else
                                model.setState("received");

                            // Checked after the state is set, so updatedDeleteMessage works on a
                            // model that already has its state.
                            if (SDKManager.getInstance().deleteMessages.keySet().contains(model.getMsgId())) {
                                model = SDKManager.getInstance().updatedDeleteMessage(model);
                            } else if (SDKManager.getInstance().audioPlayedMessages.keySet().contains(model.getMsgId())) {
                                model.setAudioPlayedState("audio_played");
                            }

                            messageHashMap.put(model.getMsgId(), model);
                            senderMessageHashMap.put(model.getMsgId(), jidName);
                            model.setMediaState(MessageModel.MediaState.Uploaded.getMediaValue());
                            messageModelList.add(model);
                        }
                    }
                } catch (IOException e) {
                    // An IOException while checking the body skips only this stanza; the loop
                    // continues with the rest of the page.
                    e.printStackTrace();
                }
            }
        }
        // Reached for every page, including one where nothing was kept, so the callback always
        // fires from here.
        saveInStorage(messageModelList);
    }

    /**
     * Writes the newest-first models with a date entry after each day's last model; for days D3,
     * D3, D2 the output is D3, D3, date(D3), D2, date(D2).
     */
    private void saveInStorage(List<MessageModel> messageModelList) {
        List<MessageModel> insertMessageModel = new ArrayList<>();
        if (messageModelList != null && messageModelList.size() > 0) {
            Log.e("isJsonValid ->", "saveMessages: " + messageModelList.size());
            for (int i = 0; i < messageModelList.size(); i++) {
                MessageModel model = messageModelList.get(i);
                insertMessageModel.add(model);
                // Compares each model with the next one; a day change means the current model is
                // the last of its day in this page.
                if (messageModelList.size() > i + 1) {
                    MessageModel lastModel = messageModelList.get(i + 1);
                    if (!DateFormatter.isSameDay(new Date(model.getTimestamp()), new Date(lastModel.getTimestamp()))) {
                        MessageModel model1 = SDKManager.getInstance().getDateMessage(model);
                        insertMessageModel.add(model1);
                    }
                } else {
                    // The final model always gets a date entry, since no later model in the page
                    // can close its day.
                    MessageModel model1 = SDKManager.getInstance().getDateMessage(model);
                    insertMessageModel.add(model1);

                }
            }
            // All models and date entries go to the DAO in one insert call.
            SDKManager.getInstance().messageDao.insertMessage(insertMessageModel);
        }

        int count = 0;
        if (messageModelList != null) {
            count = messageModelList.size();
        }
        // The reported count excludes date entries: the three-message example above reports 3, not
        // 5.
        reverseCallback.completeCallback(count);
    }

    /**
     * Same flow as the user overload, but the peer is the group's room JID and the id is stored as
     * the thread.
     */
    public void loadMore(final long operationTs, final int count, final GroupId group) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SDKManager.getInstance().getDiffTimestamp(operationTs));
        Date endDate = calendar.getTime();
        try {
            String jid = group.getId() + "@" + XMPPClient.MUC_DOMAIN;
            BareJid jid2 = JidCreate.b(jid);
            if (SDKManager.getInstance().isXmppConnected()) {
                RSMSet rsmSet = new RSMSet(null, "", -1, -1, null, count, null, -1);
                DataForm dataForm = getNewMamForm();
                addWithJid(jid2, dataForm);
                addEnd(endDate, dataForm);
                MamManager.MamQueryResult result = MamManager.getInstanceFor(XMPPClient.getInstance().connection).page(null, dataForm, rsmSet);

                List<Forwarded> firstPageMessages = result.forwardedMessages;
                if (firstPageMessages != null && firstPageMessages.size() > 0) {
                    ReverseMamData messageList = new ReverseMamData();
                    messageList.setThreadId(group.getId());
                    messageList.setThreadCalledTime(Calendar.getInstance().getTimeInMillis());
                    new ReverseMamDataDao().insertReverseMamCalledDao(messageList);
                    // The group id becomes threadTitle, so group admin lookups in saveMessages use
                    // this id.
                    saveMessages(result.forwardedMessages, group.getId(), "chat");
                } else
                    reverseCallback.completeCallback(0);
            }
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
            // Same handling as the one-to-one variant.
            reverseCallback.completeCallback(0);
        } catch (Exception e) {
            // As in the user overload, other failures do not invoke the callback.
            e.printStackTrace();
        }
    }


    /**
     * Must be set before either loadMore runs, because every reporting path calls it directly.
     */
    public void setReverseCallback(ReverseCallback reverseCallback) {
        this.reverseCallback = reverseCallback;
    }

}
