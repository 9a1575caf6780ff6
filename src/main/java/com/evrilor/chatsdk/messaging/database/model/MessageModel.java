/*
 * Models one chat message, with sender and receiver, group, post, reply, forward, media and
 * audio-playback details, and is filled by Gson or by setters. Several flags and the timestamp are
 * boxed and may be null, so their getters turn null into false or 0; the media state is stored as
 * an Integer code and read back as a MediaState constant. Message text and caption are read
 * through StringEscapeUtils.unescapeJava. Equality and hash code depend only on the message id, so
 * the id must be set before an instance is compared or placed in a hash-based collection.
 */
package com.evrilor.chatsdk.messaging.database.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class MessageModel {

    /**
     * These boxed fields stay null when JSON omits them or no setter has run; the getters below
     * differ in whether they pass that null on.
     */
    private Integer groupType;
    private Integer percentage;
    /**
     * Raw code matching MediaState.getMediaValue; getMediaState converts it.
     */
    private Integer mediaState;
    private Boolean isPost;
    private Boolean isReply;
    /**
     * Each annotation here names the same key as its field, so Gson reads and writes it under that
     * field name.
     */
    @SerializedName("isForwarded")
    private Boolean isForwarded;
    private Boolean isSelected;
    /**
     * Returned as raw Boolean by their getters, so callers may receive null.
     */
    private Boolean isSelraRioBuffering;
    private Boolean isSelraRioPlaying;
    private Boolean useContact;
    private String audioPlayedState;
    private String replyToHint;
    private String type;
    private String messageType;
    private String state;
    private String sender;
    private String senderName;
    private String receiverName;
    private String receiverImage;
    private String senderImage;
    private String postCreator;
    private String postText;
    private String postId;
    private String groupName;
    private String groupImage;
    private String oldGroupName;
    /**
     * getMsg returns this text after unescaping; setMsg stores what it receives unchanged.
     */
    @SerializedName("message")
    private String message;
    private String caption;
    @SerializedName("messageId")
    private String messageId;
    @SerializedName("forwardedMessageId")
    private String forwardedMessageId;
    @SerializedName("forwardedMessageSender")
    private String forwardedMessageSender;
    @SerializedName("additionalInfo")
    private String additionalInfo;
    @SerializedName("replyToMessageId")
    private String replyToMessageId;
    @SerializedName("replyToMessageType")
    private String replyToMessageType;
    @SerializedName("mediaThumbnail")
    private String mediaThumbnail;
    private String threadTitle;
    private String subType;
    private String description;
    private String filePath;
    private String storyInfoDetail;

    /**
     * Primitive, so it defaults to 0.
     */
    private long selraRioProgress;
    /**
     * Null is read as 0 by getTimestamp; setTimestamp takes a primitive.
     */
    private Long timestamp;
    private int msgVer;
    private List<ContactModel> members;

    private List<String> deletedMsgIds;


    //THIS IS OBJECT FOR USER
    private ContactModel contactModel;

    /**
     * Compares message ids only, calling equals on the other object's id: if that id is null this
     * throws NullPointerException, and if only this object's id is null the result is false.
     */
    @Override
    public boolean equals(Object o) {
        // messages are equal when their ids match
        return o instanceof MessageModel && ((MessageModel) o).getMsgId().equals(this.messageId);
    }

    /**
     * Any exception from StringEscapeUtils.unescapeJava falls back to the stored caption unchanged.
     */
    public String getCaption() {
        try {
            return StringEscapeUtils.unescapeJava(caption);
        } catch (Exception e) {
            return caption;
        }

    }

    public boolean getFwd() {
        // A missing forwarded flag counts as false.
        return isForwarded != null ? isForwarded : false;
    }

    /**
     * Searches MediaState for the constant whose code equals the stored one: 3 gives Uploading,
     * while null or a code with no constant, such as 7, gives NONE.
     */
    public MediaState getMediaState() {
        if (mediaState != null) {
            for (MediaState value : MediaState.values()) {
                if (value.getMediaValue() == mediaState) {
                    return value;
                }
            }
        }

        return MediaState.NONE;
    }

    /**
     * Same unescaping and exception fallback as getCaption, applied to message.
     */
    public String getMsg() {
        try {
            return StringEscapeUtils.unescapeJava(message);
        } catch (Exception e) {
            return message;
        }
    }

    public boolean getPost() {
        return isPost != null ? isPost : false;
    }

    public boolean getReply() {
        return isReply != null ? isReply : false;
    }

    /**
     * Returns 0 when no timestamp was set or read.
     */
    public long getTimestamp() {
        return timestamp != null ? timestamp : 0;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, so equal messages share a hash; a null id throws
        // NullPointerException.
        return messageId.hashCode();
    }

    /**
     * Return type is boxed but the value is never null: a null flag reads as false.
     */
    public Boolean isSelected() {
        return isSelected != null ? isSelected : false;
    }

    public boolean isUseContact() {
        return useContact != null ? useContact : false;
    }


    /**
     * Codes run 0 to 4 and are the values the mediaState field holds.
     */
    public enum MediaState {
        NONE(0), Uploaded(1), Downloaded(2), Uploading(3), Downloading(4);


        int mediaValue;

        MediaState(int mediaValue) {
            this.mediaValue = mediaValue;
        }

        public int getMediaValue() {
            return mediaValue;
        }
    }

    /**
     * These setters take primitives, so once called their getters return exactly that value rather
     * than the null default.
     */
    public void setFwd(boolean isForwarded) {
        this.isForwarded = isForwarded;
    }


    public void setPost(boolean isPost) {
        this.isPost = isPost;
    }

    public void setReply(boolean isReply) {
        this.isReply = isReply;
    }

    /**
     * Fills the boxed field, so getTimestamp no longer falls back to 0.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUseContact(boolean useContact) {
        this.useContact = useContact;
    }

    /**
     * Reads the field Gson maps from "additionalInfo".
     */
    public String getAddInfo() {
        return additionalInfo;
    }

    /**
     * Unlike getFwd, null is returned as is.
     */
    public Boolean getSelraRioBuffering() {
        return isSelraRioBuffering;
    }

    public Boolean getSelraRioPlaying() {
        return isSelraRioPlaying;
    }

    public long getSelraRioProgress() {
        return selraRioProgress;
    }

    public String getAudioPlayedState() {
        return audioPlayedState;
    }

    public ContactModel getContactModel() {
        return contactModel;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getDeletedMsgIds() {
        return deletedMsgIds;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFwdMsgId() {
        return forwardedMessageId;
    }

    public String getFwdMsgSender() {
        return forwardedMessageSender;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public List<ContactModel> getMembers() {
        return members;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMsgId() {
        return messageId;
    }

    public int getMsgVer() {
        return msgVer;
    }

    public String getOldGroupName() {
        return oldGroupName;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public String getPostCreator() {
        return postCreator;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostText() {
        return postText;
    }

    public String getReceiverImage() {
        return receiverImage;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReplyToHint() {
        return replyToHint;
    }

    public String getReplyToMsgId() {
        return replyToMessageId;
    }

    public String getReplyToMsgType() {
        return replyToMessageType;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getState() {
        return state;
    }

    public String getStoryInfoDetail() {
        return storyInfoDetail;
    }

    public String getSubType() {
        return subType;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    /**
     * Reads the field Gson maps from "mediaThumbnail".
     */
    public String getThumbnail() {
        return mediaThumbnail;
    }

    public String getType() {
        return type;
    }

    public void setAddInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setSelraRioBuffering(Boolean selraRioBuffering) {
        isSelraRioBuffering = selraRioBuffering;
    }

    public void setSelraRioPlaying(Boolean selraRioPlaying) {
        isSelraRioPlaying = selraRioPlaying;
    }

    public void setSelraRioProgress(long selraRioProgress) {
        this.selraRioProgress = selraRioProgress;
    }

    public void setAudioPlayedState(String audioPlayedState) {
        this.audioPlayedState = audioPlayedState;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContactModel(ContactModel contactModel) {
        this.contactModel = contactModel;
    }

    public void setDeletedMsgIds(List<String> deletedMsgIds) {
        this.deletedMsgIds = deletedMsgIds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFwdMsgId(String forwardedMessageId) {
        this.forwardedMessageId = forwardedMessageId;
    }

    public void setFwdMsgSender(String forwardedMessageSender) {
        this.forwardedMessageSender = forwardedMessageSender;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    /**
     * Any Integer is stored; a null or a value outside 0 to 4 later reads as NONE.
     */
    public void setMediaState(Integer mediaState) {
        this.mediaState = mediaState;
    }

    public void setMembers(List<ContactModel> members) {
        this.members = members;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    /**
     * Changing the id changes equals and hashCode, so an instance already held in a HashSet or
     * HashMap key can no longer be found after this call.
     */
    public void setMsgId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgVer(int msgVer) {
        this.msgVer = msgVer;
    }

    public void setOldGroupName(String oldGroupName) {
        this.oldGroupName = oldGroupName;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public void setPostCreator(String postCreator) {
        this.postCreator = postCreator;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public void setReceiverImage(String receiverImage) {
        this.receiverImage = receiverImage;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReplyToHint(String replyToHint) {
        this.replyToHint = replyToHint;
    }

    public void setReplyToMsgId(String replyToMessageId) {
        this.replyToMessageId = replyToMessageId;
    }

    public void setReplyToMsgType(String replyToMessageType) {
        this.replyToMessageType = replyToMessageType;
    }

    /**
     * Null is allowed here; isSelected then reports false.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoryInfoDetail(String storyInfoDetail) {
        this.storyInfoDetail = storyInfoDetail;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }

    public void setThumbnail(String mediaThumbnail) {
        this.mediaThumbnail = mediaThumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }
}
