/*
 * Holds one chat message as a mutable bean: its id, sender, text, timestamp, status strings, flags
 * for forwarding, selection, posting and transfer progress, and optional post, image and detail
 * strings. Each constructor fills a different subset of fields. Anything a constructor skips keeps
 * its Java default (null, false or 0) until a setter changes it. getText and getMediaThumbnail
 * replace missing values with fallbacks, while getImageUrl yields null when no image is set.
 */
package com.ui.chat.commons.models;

import android.text.TextUtils;

import java.util.Date;

public class Message {

    private String id;
    private String text;
    /**
     * Read by both getMessageStatus and getStatus, so the two always agree.
     */
    private String status;
    private String audioPlayedState;
    private String replyHint;
    /**
     * Transfer progress kept as a string; getUploadPercentage returns it as given, without
     * parsing.
     */
    private String progressUpdate;
    private String replyToMessageId;
    /**
     * Two fields share this declaration; contactName is set only by some constructors and by
     * setContactName.
     */
    private String mediaThumbnail, contactName;
    private String senderId;
    /**
     * Separate from chatType: the first constructor copies chatType into both, but setType changes
     * only this one.
     */
    private String type;
    private String storyInfoDetails;
    private String documentInfoDetails;
    private String chatType;

    private User user;
    private Date createdAt;
    /**
     * Exposed as getMarginBottom and changed through setSetMargin.
     */
    private int setMargin;
    /**
     * No constructor sets this; it stays false until setOnline is called.
     */
    private boolean isOnline;
    private boolean isForwarded;
    private boolean isSelected;
    private boolean isUploading;
    private boolean isDownloading;
    private boolean isUploaded;
    private boolean isPost;
    private PostData postData;

    /**
     * Set only through setImage; read by getImageUrl.
     */
    private Image image;


    /**
     * Short form: the chat type doubles as the message type, so getMessageType and getChatType
     * both return chatType until setType is called. Reply, media, post, progress and contact
     * fields stay null, false or 0.
     */
    public Message(String id, User user, String text, Date createdAt, String status,
                   String chatType, boolean isForwarded, String audioPlayedState
    ) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.status = status;
        this.createdAt = createdAt;
        this.chatType = chatType;
        this.type = chatType;
        this.isForwarded = isForwarded;
        this.audioPlayedState = audioPlayedState;
    }

    /**
     * Reply-aware form without a chat type. chatType, postData, storyInfoDetails,
     * documentInfoDetails, audioPlayedState, contactName and progressUpdate stay null, and the
     * transfer flags stay false.
     */
    public Message(String id, User user, String text, Date createdAt, String status, String replyHint, String type,
                   String replyToMessageId, boolean isSelected, int setMargin, String senderId, String mediaThumbnail, Boolean isPost, boolean isForwarded) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
        this.status = status;
        this.replyHint = replyHint;
        this.type = type;
        this.replyToMessageId = replyToMessageId;
        this.isSelected = isSelected;
        this.setMargin = setMargin;
        this.senderId = senderId;
        this.mediaThumbnail = mediaThumbnail;
        this.isForwarded = isForwarded;
    }

    /**
     * Post form: sets isPost, postData and contactName. The upload and download flags stay false
     * and progressUpdate stays null.
     */
    public Message(String id, User user, String text, Date createdAt, String status, String replyHint, String type,
                   boolean isPost, PostData postData, String chatType,
                   String replyToMessageId, boolean isSelected, int setMargin, String senderId,
                   String mediaThumbnail, String storyInfoDetails, boolean isForwarded,
                   String documentInfoDetails, String audioPlayedState, String contactName) {

        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
        this.status = status;
        this.replyHint = replyHint;
        this.type = type;
        this.isPost = isPost;
        this.postData = postData;
        this.chatType = chatType;
        this.replyToMessageId = replyToMessageId;
        this.isSelected = isSelected;
        this.setMargin = setMargin;
        this.senderId = senderId;
        this.mediaThumbnail = mediaThumbnail;
        this.storyInfoDetails = storyInfoDetails;
        this.isForwarded = isForwarded;
        this.documentInfoDetails = documentInfoDetails;
        this.audioPlayedState = audioPlayedState;
        this.contactName = contactName;
    }

    /**
     * Transfer form: sets the upload and download flags, the progress string and postData. isPost
     * stays false and contactName stays null.
     */
    public Message(String id, User user, String text, Date createdAt, String status,
                   String replyHint, String type, boolean isUploading, String chatType,
                   String progressUpdate, boolean isDownloading, boolean isUploaded,
                   String replyToMessageId, boolean isSelected, int setMargin, String senderId,
                   String mediaThumbnail, String storyInfoDetails, boolean isForwarded,
                   String documentInfoDetails, PostData postData, String audioPlayedState
    ) {

        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
        this.status = status;
        this.replyHint = replyHint;
        this.type = type;
        this.isUploading = isUploading;
        this.chatType = chatType;
        this.progressUpdate = progressUpdate;
        this.isDownloading = isDownloading;
        this.isUploaded = isUploaded;
        this.replyToMessageId = replyToMessageId;
        this.isSelected = isSelected;
        this.setMargin = setMargin;
        this.senderId = senderId;
        this.mediaThumbnail = mediaThumbnail;
        this.storyInfoDetails = storyInfoDetails;
        this.isForwarded = isForwarded;
        this.documentInfoDetails = documentInfoDetails;
        this.postData = postData;
        this.audioPlayedState = audioPlayedState;
    }

    /**
     * Same as the transfer form above, with contactName taken as an extra final argument.
     */
    public Message(String id, User user, String text, Date createdAt, String status,
                   String replyHint, String type, boolean isUploading, String chatType,
                   String progressUpdate, boolean isDownloading, boolean isUploaded,
                   String replyToMessageId,
                   boolean isSelected, int setMargin, String senderId, String mediaThumbnail,
                   String storyInfoDetails, boolean isForwarded, String documentInfoDetails, PostData postData, String audioPlayedState, String contactName) {

        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
        this.status = status;
        this.replyHint = replyHint;
        this.type = type;
        this.isUploading = isUploading;
        this.chatType = chatType;
        this.progressUpdate = progressUpdate;
        this.isDownloading = isDownloading;
        this.isUploaded = isUploaded;
        this.replyToMessageId = replyToMessageId;
        this.isSelected = isSelected;
        this.setMargin = setMargin;
        this.senderId = senderId;
        this.mediaThumbnail = mediaThumbnail;
        this.storyInfoDetails = storyInfoDetails;
        this.isForwarded = isForwarded;
        this.documentInfoDetails = documentInfoDetails;
        this.postData = postData;
        this.audioPlayedState = audioPlayedState;
        this.contactName = contactName;
    }

    /**
     * Upload-with-post form: sets isUploading, isPost and postData. isDownloading and isUploaded
     * stay false, and progressUpdate and contactName stay null.
     */
    public Message(String id, User user, String text, Date createdAt, String status,
                   String replyHint, String type, boolean isUploading, boolean isPost,
                   PostData postData, String chatType,
                   String replyToMessageId, boolean isSelected, int setMargin, String senderId,
                   String mediaThumbnail, String storyInfoDetails, boolean isForwarded,
                   String documentInfoDetails, String audioPlayedState
    ) {

        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
        this.status = status;
        this.replyHint = replyHint;
        this.type = type;
        this.isUploading = isUploading;
        this.isPost = isPost;
        this.postData = postData;
        this.chatType = chatType;
        this.replyToMessageId = replyToMessageId;
        this.isSelected = isSelected;
        this.setMargin = setMargin;
        this.senderId = senderId;
        this.mediaThumbnail = mediaThumbnail;
        this.storyInfoDetails = storyInfoDetails;
        this.isForwarded = isForwarded;
        this.documentInfoDetails = documentInfoDetails;
        this.audioPlayedState = audioPlayedState;
    }

    public String documentInfoDetail() {
        return this.documentInfoDetails;
    }

    public String getAudioPlayedState() {
        return audioPlayedState;
    }

    public String getChatType() {
        return this.chatType;
    }

    public String getContactName() {
        return contactName;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public boolean getDownLoading() {
        return this.isDownloading;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns whatever integer was passed as setMargin; no unit conversion happens here.
     */
    public int getMarginBottom() {
        return this.setMargin;
    }

    public String getMediaThumbnail() {
        // Null or empty thumbnails come back as the literal "mediaThumbnail". For example, a
        // message built with "" or null returns that placeholder, never null.
        return !TextUtils.isEmpty(this.mediaThumbnail) ? this.mediaThumbnail : "mediaThumbnail";
    }

    public String getMessageStatus() {
        return status;
    }

    /**
     * Returns the same field as getType.
     */
    public String getMessageType() {
        return this.type;
    }

    public boolean getOnline() {
        return isOnline;
    }

    public PostData getPostData() {
        return postData;
    }

    public String getReplyHint() {
        return replyHint;
    }

    public String getSenderId() {
        return this.senderId;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        // Null text comes back as "", so callers can measure or display it without a null check.
        return this.text == null ? "" : this.text;
    }

    public String getType() {
        return type;
    }

    public String getUploadPercentage() {
        return this.progressUpdate;
    }

    public boolean getUploading() {
        return this.isUploading;
    }

    public User getUser() {
        return user;
    }

    public boolean isForwarded() {
        return this.isForwarded;
    }

    public boolean isPost() {
        return this.isPost;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Constant false, regardless of any state in this object.
     */
    public boolean isTyping() {
        return false;
    }

    public boolean isUploaded() {
        return this.isUploaded;
    }

    public String replyToMessageId() {
        return this.replyToMessageId;
    }

    public void setAudioPlayedState(String audioPlayedState) {
        this.audioPlayedState = audioPlayedState;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDownloading(boolean downloading) {
        this.isDownloading = downloading;
    }

    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public void setForwarded(Boolean forwarded) {
        this.isForwarded = forwarded;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    public void setPostData(PostData postData) {
        this.postData = postData;
    }

    public void setProgressUpdate(String progressUpdate) {
        this.progressUpdate = progressUpdate;
    }

    public void setReplyToMessageId(String replyToMessageId) {
        this.replyToMessageId = replyToMessageId;
    }

    /**
     * Also boxed: a null argument throws NullPointerException.
     */
    public void setSelected(Boolean selected) {
        this.isSelected = selected;
    }

    public void setSetMargin(int setMargin) {
        this.setMargin = setMargin;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Affects getMessageType and getType only; chatType is left unchanged.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUploaded(boolean uploaded) {
        this.isUploaded = uploaded;
    }

    public void setUploading(boolean uploading) {
        this.isUploading = uploading;
    }

    public String storyInfoDetail() {
        return this.storyInfoDetails;
    }

    public String getImageUrl() {
        // Null when setImage was never called or was given null; otherwise the wrapped URL, which
        // may itself be null.
        return image == null ? null : Image.extractUrl(image);
    }

    public static class Image {

        private String url;

        public Image(String url) {
            this.url = url;
        }

        /**
         * Package-private static accessor, so the url is readable only from this package and Image
         * has no public getter.
         */
        static String extractUrl(Image image) {
            return image.url;
        }
    }

    /**
     * Pairs a media URL with a duration; both are set once and have no setters.
     */
    public static class Voice {

        private String url;
        private int duration;

        public Voice(String url, int duration) {
            this.url = url;
            this.duration = duration;
        }

        public int getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }
    }
}
