/*
 * An immutable section: the comment list reads its rows through getChildItems and its header
 * through the getters. Every field is set once in the constructor.
 */
package com.pelrovex.soulbook.feedpost.model;

import com.pelrovex.soulbook.feedpost.commentsadapter.Section;

import java.util.List;

/**
 * A top-level comment shown as a section, holding its replies as the section's rows.
 */
public class ParentCommentHeader implements Section<ReplyCommentChild> {

    /**
     * The list is held as given, so later changes to the caller's list show up in getChildItems.
     */
    private final List<ReplyCommentChild> replies;
    private final String createdTime, userId, profilePictureUrl, name, commentId, commentText;
    private final int profilePrivacy;
    private final boolean myFriend;

    /**
     * The argument order differs from the field order: privacy and friend status come before the
     * comment id and text. Six of the nine arguments are strings, so swapped arguments still
     * compile.
     */
    public ParentCommentHeader(List<ReplyCommentChild> replies, String createdTime, String userId, String profilePictureUrl,
                               String name, int profilePrivacy, boolean myFriend, String commentId, String commentText) {
        this.replies = replies;
        this.createdTime = createdTime;
        this.userId = userId;
        this.profilePictureUrl = profilePictureUrl;
        this.name = name;
        this.profilePrivacy = profilePrivacy;
        this.myFriend = myFriend;
        this.commentId = commentId;
        this.commentText = commentText;
    }

    @Override
    public List<ReplyCommentChild> getChildItems() { return replies; }

    public String getCreatedTime() { return createdTime; }

    public String getUserId() { return userId; }

    public String getProfilePictureUrl() { return profilePictureUrl; }

    public String getName() { return name; }

    public int getProfilePrivacy() { return profilePrivacy; }

    public boolean isMyFriend() { return myFriend; }

    public String getCommentId() { return commentId; }

    public String getCommentText() { return commentText; }
}
