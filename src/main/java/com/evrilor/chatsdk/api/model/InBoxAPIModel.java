/*
 * Gson-mapped tree for an inbox response. The top level holds two int limits, a ChatSettings
 * object and two lists, FeatureMessage and InboxDetail. Entries in both lists wrap a Content,
 * which wraps a Message with optional Amp (holding a Rule) and Paused parts. Every mapped field
 * carries @SerializedName with its JSON key and @Expose, so a Gson configured to require @Expose
 * still fills them. Only Message.getType and InboxDetail's getRemoteName, getSenderName and
 * getTimestamp substitute defaults; every other accessor passes the stored value through. The
 * nested classes are inner, not static, so creating one with new needs an enclosing InBoxAPIModel
 * instance.
 */
package com.evrilor.chatsdk.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InBoxAPIModel {

    /**
     * These ints stay 0 when the JSON lacks their keys, so a zero can mean either an absent value
     * or a real zero.
     */
    @SerializedName("groupAddMembersLimit")
    @Expose
    int groupAddMembersLimit;
    @SerializedName("groupMaxMembersLimit")
    @Expose
    int groupMaxMembersLimit;

    @SerializedName("chatSettings")
    @Expose
    private ChatSettings chatSettings;

    /**
     * Both lists start null and remain null when their key is absent, while an empty JSON array
     * gives an empty list, so iterate only after a null check.
     */
    @SerializedName("featureMessage")
    @Expose
    private List<FeatureMessage> featureMessage = null;
    @SerializedName("inboxDetails")
    @Expose
    private List<InboxDetail> inboxDetails = null;

    public ChatSettings getChatSettings() {
        return chatSettings;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this model too.
     */
    public List<FeatureMessage> getFeatureMessage() {
        return featureMessage;
    }

    public int getGroupAddMembersLimit() {
        return groupAddMembersLimit;
    }

    public int getGroupMaxMembersLimit() {
        return groupMaxMembersLimit;
    }

    public List<InboxDetail> getInboxDetails() {
        return inboxDetails;
    }

    public void setChatSettings(ChatSettings chatSettings) {
        this.chatSettings = chatSettings;
    }

    public void setFeatureMessage(List<FeatureMessage> featureMessage) {
        this.featureMessage = featureMessage;
    }

    public void setGroupAddMembersLimit(int groupAddMembersLimit) {
        this.groupAddMembersLimit = groupAddMembersLimit;
    }

    public void setGroupMaxMembersLimit(int groupMaxMembersLimit) {
        this.groupMaxMembersLimit = groupMaxMembersLimit;
    }

    public void setInboxDetails(List<InboxDetail> inboxDetails) {
        this.inboxDetails = inboxDetails;
    }

    /**
     * Maps the "amp" object of a message, keeping from, status, to and xmlns as raw strings and
     * its rule as a nested Rule; nothing is checked or defaulted.
     */
    public class Amp {

        @SerializedName("from")
        @Expose
        private String from;
        @SerializedName("rule")
        @Expose
        private Rule rule;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("to")
        @Expose
        private String to;
        /**
         * Keeps the namespace string exactly as received; no code here compares or validates it.
         */
        @SerializedName("xmlns")
        @Expose
        private String xmlns;

        public String getFrom() {
            return from;
        }

        public Rule getRule() {
            return rule;
        }

        public String getStatus() {
            return status;
        }

        public String getTo() {
            return to;
        }

        public String getXmlns() {
            return xmlns;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setRule(Rule rule) {
            this.rule = rule;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setXmlns(String xmlns) {
            this.xmlns = xmlns;
        }
    }

    /**
     * Three strings read from the "rule" key and stored verbatim; interpreting action, condition
     * and value is left to whoever reads them.
     */
    public class Rule {

        @SerializedName("action")
        @Expose
        private String action;
        @SerializedName("condition")
        @Expose
        private String condition;
        @SerializedName("value")
        @Expose
        private String value;

        public String getAction() {
            return action;
        }

        public String getCondition() {
            return condition;
        }

        public String getValue() {
            return value;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Holds only an xmlns string. A present but empty "paused" object gives a Paused whose xmlns
     * is null, whereas a missing key leaves Message.getPaused returning null.
     */
    public class Paused {

        @SerializedName("xmlns")
        @Expose
        private String xmlns;

        public String getXmlns() {
            return xmlns;
        }

        public void setXmlns(String xmlns) {
            this.xmlns = xmlns;
        }
    }

    /**
     * Mirror of the "message" object inside Content; among its getters, only getType applies a
     * default and the rest return raw values.
     */
    public class Message {
        @SerializedName("amp")
        @Expose
        private Amp amp;
        @SerializedName("body")
        @Expose
        private String body;
        @SerializedName("from")
        @Expose
        private String from;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("paused")
        @Expose
        private Paused paused;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("thread")
        @Expose
        private String thread;
        @SerializedName("to")
        @Expose
        private String to;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * The JSON key contains a colon, which a Java field name cannot, so the annotation maps
         * "xml:lang" onto xmlLang.
         */
        @SerializedName("xml:lang")
        @Expose
        private String xmlLang;

        public Amp getAmp() {
            return amp;
        }

        public String getBody() {
            return body;
        }

        public String getFrom() {
            return from;
        }

        public String getId() {
            return id;
        }

        public Paused getPaused() {
            return paused;
        }

        public String getSubject() {
            return subject;
        }

        public String getThread() {
            return thread;
        }

        public String getTo() {
            return to;
        }

        /**
         * A null type, as when the JSON omits the key, reads as "chat", and any other value,
         * including an empty string, is returned unchanged. For example, a message with no type
         * yields "chat", while type "groupchat" yields "groupchat".
         */
        public String getType() {
            if (type == null) {
                return "chat";
            }

            return type;
        }

        public String getXmlLang() {
            return xmlLang;
        }

        public void setAmp(Amp amp) {
            this.amp = amp;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPaused(Paused paused) {
            this.paused = paused;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setThread(String thread) {
            this.thread = thread;
        }

        public void setTo(String to) {
            this.to = to;
        }

        /**
         * Stores the value as given; passing null stores null, and getType keeps substituting
         * "chat" on every read.
         */
        public void setType(String type) {
            this.type = type;
        }

        public void setXmlLang(String xmlLang) {
            this.xmlLang = xmlLang;
        }

    }

    /**
     * Wrapper that matches the JSON nesting content.message; getMessage returns null when the
     * inner "message" key is absent.
     */
    public class Content {

        @SerializedName("message")
        @Expose
        private Message message;

        public Message getMessage() {
            return message;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

    }

    /**
     * One conversation entry of inboxDetails. Several getters replace missing values with defaults
     * while the setters store whatever they receive, so a getter can return something other than
     * what was set.
     */
    public class InboxDetail {

        @SerializedName("content")
        @Expose
        private Content content;
        @SerializedName("displayed_marker")
        @Expose
        private String displayedMarker;
        /**
         * Primitive booleans read false when their key is missing, so an absent flag cannot be
         * told apart from an explicit false.
         */
        @SerializedName("is_deleted")
        @Expose
        private boolean isDeleted;
        /**
         * Input may spell the key either "isMuted" or "ismuted"; serialization writes it as
         * "isMuted".
         */
        @SerializedName(value = "isMuted", alternate = {"ismuted"})
        @Expose
        private boolean isMuted;
        @SerializedName("label_ids")
        @Expose
        private List<Integer> labelIds = null;
        /**
         * These boxed Long fields stay null when their key is missing. Among this class's getters,
         * only getTimestamp turns null into 0; the timestamp getters that return the raw Long pass
         * null through, so unboxing their result into a long needs a null check first.
         */
        @SerializedName("last_chat_cleared_timestamp")
        @Expose
        private Long lastChatClearedTimestamp;
        @SerializedName("last_deleted_msg")
        @Expose
        private String lastDeletedMsg;
        @SerializedName("last_deleted_timestamp")
        @Expose
        private Long lastDeletedTimestamp;
        @SerializedName("lserver")
        @Expose
        private String lserver;
        @SerializedName("luser")
        @Expose
        private String luser;
        @SerializedName("marker_timestamp")
        @Expose
        private Long markerTimestamp;
        @SerializedName("msg_id")
        @Expose
        private String msgId;
        @SerializedName("received_marker")
        @Expose
        private String receivedMarker;
        @SerializedName("remote_bare_jid")
        @Expose
        private String remoteBareJid;
        @SerializedName("remote_image")
        @Expose
        private String remoteImage;
        @SerializedName("remote_name")
        @Expose
        private String remoteName;
        @SerializedName("sender_name")
        @Expose
        private String senderName;
        @SerializedName("timestamp")
        @Expose
        private Long timestamp;
        /**
         * The unread count and updatedTs are primitives, so a missing key reads as 0 rather than
         * null.
         */
        @SerializedName("unread_count")
        @Expose
        private int unreadCount;
        @SerializedName("updated_ts")
        @Expose
        private long updatedTs;

        /**
         * A null or empty value and the exact text "null" all produce "Chat User". The isEmpty
         * check runs first, so equals is never called on null. The comparison is case-sensitive,
         * so "NULL" or " null" is returned unchanged.
         */
        public String getRemoteName() {
            if (TextUtils.isEmpty(remoteName) || remoteName.equals("null")) {
                return "Chat User";
            }
            return remoteName;
        }

        /**
         * Applies the same "Chat User" fallback as getRemoteName, here to senderName.
         */
        public String getSenderName() {
            if (TextUtils.isEmpty(senderName) || senderName.equals("null")) {
                return "Chat User";
            }
            return senderName;
        }

        /**
         * Turns a missing timestamp into 0L, so callers can unbox without a null check. For
         * example, an entry with no timestamp key returns 0, which compares lower than any
         * positive timestamp.
         */
        public Long getTimestamp() {
            return timestamp != null ? timestamp : 0L;
        }

        public Content getContent() {
            return content;
        }

        public String getDisplayedMarker() {
            return displayedMarker;
        }


        public boolean isDeleted() {
            return isDeleted;
        }

        public boolean isMuted() {
            return isMuted;
        }

        /**
         * Returns the stored list itself, or null when "label_ids" was absent.
         */
        public List<Integer> getLabelIds() {
            return labelIds;
        }

        public Long getLastChatClearedTimestamp() {
            return lastChatClearedTimestamp;
        }

        public String getLastDeletedMsg() {
            return lastDeletedMsg;
        }

        public Long getLastDeletedTimestamp() {
            return lastDeletedTimestamp;
        }

        public String getLserver() {
            return lserver;
        }

        public String getLuser() {
            return luser;
        }

        public Long getMarkerTimestamp() {
            return markerTimestamp;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getReceivedMarker() {
            return receivedMarker;
        }

        public String getRemoteBareJid() {
            return remoteBareJid;
        }

        public String getRemoteImage() {
            return remoteImage;
        }


        public int getUnreadCount() {
            return unreadCount;
        }

        public long getUpdatedTs() {
            return updatedTs;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setDeleted(boolean deleted) {
            this.isDeleted = deleted;
        }

        public void setDisplayedMarker(String displayedMarker) {
            this.displayedMarker = displayedMarker;
        }

        public void setLabelIds(List<Integer> labelIds) {
            this.labelIds = labelIds;
        }

        public void setLastChatClearedTimestamp(Long lastChatClearedTimestamp) {
            this.lastChatClearedTimestamp = lastChatClearedTimestamp;
        }

        public void setLastDeletedMsg(String lastDeletedMsg) {
            this.lastDeletedMsg = lastDeletedMsg;
        }

        public void setLastDeletedTimestamp(Long lastDeletedTimestamp) {
            this.lastDeletedTimestamp = lastDeletedTimestamp;
        }

        public void setLserver(String lserver) {
            this.lserver = lserver;
        }

        public void setLuser(String luser) {
            this.luser = luser;
        }

        public void setMarkerTimestamp(Long markerTimestamp) {
            this.markerTimestamp = markerTimestamp;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMuted(boolean muted) {
            this.isMuted = muted;
        }

        public void setReceivedMarker(String receivedMarker) {
            this.receivedMarker = receivedMarker;
        }

        public void setRemoteBareJid(String remoteBareJid) {
            this.remoteBareJid = remoteBareJid;
        }

        public void setRemoteImage(String remoteImage) {
            this.remoteImage = remoteImage;
        }

        /**
         * Stores the value exactly as passed; a null, empty or "null" name still reads back as
         * "Chat User".
         */
        public void setRemoteName(String remoteName) {
            this.remoteName = remoteName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        /**
         * Accepts null, which getTimestamp then reports as 0.
         */
        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public void setUpdatedTs(long updatedTs) {
            this.updatedTs = updatedTs;
        }

    }

    /**
     * Three flags from the "chatSettings" object; each reads false when its key is missing.
     */
    public class ChatSettings {

        @SerializedName("autoDownload")
        @Expose
        private boolean autoDownload;
        @SerializedName("autoSave")
        @Expose
        private boolean autoSave;
        @SerializedName("onlineBroadcast")
        @Expose
        private boolean onlineBroadcast;

        public boolean getAutoDownload() {
            return autoDownload;
        }

        public boolean getAutoSave() {
            return autoSave;
        }

        public boolean getOnlineBroadcast() {
            return onlineBroadcast;
        }


        public void setAutoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
        }

        public void setAutoSave(boolean autoSave) {
            this.autoSave = autoSave;
        }

        /**
         * The value is unboxed into a primitive field, so callers must pass a non-null Boolean; a
         * null would throw NullPointerException.
         */
        public void setOnlineBroadcast(Boolean onlineBroadcast) {
            this.onlineBroadcast = onlineBroadcast;
        }
    }

    /**
     * Carries a subset of InboxDetail's keys with no defaults: its getters return exactly what
     * Gson or a setter stored.
     */
    public class FeatureMessage {

        @SerializedName("content")
        @Expose
        private Content content;
        @SerializedName("lserver")
        @Expose
        private String lserver;
        @SerializedName("luser")
        @Expose
        private String luser;
        @SerializedName("msg_id")
        @Expose
        private String msgId;
        @SerializedName("remote_bare_jid")
        @Expose
        private String remoteBareJid;
        @SerializedName("timestamp")
        @Expose
        private Long timestamp;
        @SerializedName("unread_count")
        @Expose
        private int unreadCount;

        public Content getContent() {
            return content;
        }

        public String getLserver() {
            return lserver;
        }

        public String getLuser() {
            return luser;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getRemoteBareJid() {
            return remoteBareJid;
        }

        /**
         * Unlike InboxDetail.getTimestamp, this returns the raw Long, so a missing timestamp comes
         * back as null rather than 0.
         */
        public Long getTimestamp() {
            return timestamp;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setLserver(String lserver) {
            this.lserver = lserver;
        }

        public void setLuser(String luser) {
            this.luser = luser;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setRemoteBareJid(String remoteBareJid) {
            this.remoteBareJid = remoteBareJid;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }


}
