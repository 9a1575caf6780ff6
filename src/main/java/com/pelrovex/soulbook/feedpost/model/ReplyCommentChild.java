/*
 * An immutable row of the comment list, with its nine values fixed at construction and read
 * through getters.
 */
package com.pelrovex.soulbook.feedpost.model;

/**
 * A reply under a top-level comment, with its author's name, picture and privacy as shown.
 */
public class ReplyCommentChild {

    /**
     * The same author fields as ParentCommentHeader, plus a parent comment id.
     */
    private final String createdTime, userId, profilePictureUrl, name, parentCommentId, commentId, commentText;
    private final int profilePrivacy;
    private final boolean myFriend;

    /**
     * Seven of the nine parameters are strings, with privacy and friend status between name and
     * parent id, so swapped arguments compile without warning. Nothing is checked for null.
     */
    public ReplyCommentChild(String createdTime, String userId, String profilePictureUrl, String name, int profilePrivacy,
                             boolean myFriend, String parentCommentId, String commentId, String commentText) {
        this.createdTime = createdTime;
        this.userId = userId;
        this.profilePictureUrl = profilePictureUrl;
        this.name = name;
        this.profilePrivacy = profilePrivacy;
        this.myFriend = myFriend;
        this.parentCommentId = parentCommentId;
        this.commentId = commentId;
        this.commentText = commentText;
    }

    public String getCreatedTime() { return createdTime; }

    public String getUserId() { return userId; }

    public String getProfilePictureUrl() { return profilePictureUrl; }

    public String getName() { return name; }

    public int getProfilePrivacy() { return profilePrivacy; }

    public boolean isMyFriend() { return myFriend; }

    public String getParentCommentId() { return parentCommentId; }

    public String getCommentId() { return commentId; }

    public String getCommentText() { return commentText; }
}
