/*
 * A mutable bean with a setter for every field and a getter for every field except the post id.
 * equals and hashCode read only commentId, so contains and remove in collections find a comment by
 * id even after its text or author details change.
 */
package com.pelrovex.soulbook.feedpost.model;

import java.util.Objects;

/**
 * A comment of a post as the comment list shows it: the server's comment with its author's
 * name, picture, privacy and friend status filled in. Two comments with the same id are equal.
 */
public class Comment {

    private String commentId, commentText, createdTime, userId, parentCommentId, postId, name, profilePictureUrl;
    /**
     * An int stored as given; no range is checked here.
     */
    private int profilePrivacy;
    private boolean myFriend;

    public String getCommentId() { return commentId; }

    public void setCommentId(String commentId) { this.commentId = commentId; }

    public String getCommentText() { return commentText; }

    public void setCommentText(String commentText) { this.commentText = commentText; }

    public String getCreatedTime() { return createdTime; }

    public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getParentCommentId() { return parentCommentId; }

    public void setParentCommentId(String parentCommentId) { this.parentCommentId = parentCommentId; }

    public void setPostId(String postId) { this.postId = postId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getProfilePictureUrl() { return profilePictureUrl; }

    public void setProfilePictureUrl(String profilePictureUrl) { this.profilePictureUrl = profilePictureUrl; }

    public int getProfilePrivacy() { return profilePrivacy; }

    public void setProfilePrivacy(int profilePrivacy) { this.profilePrivacy = profilePrivacy; }

    public boolean isMyFriend() { return myFriend; }

    public void setMyFriend(boolean myFriend) { this.myFriend = myFriend; }

    @Override
    public boolean equals(Object o) {
        // Two comments whose ids are both null count as equal, since Objects.equals treats two
        // nulls as equal.
        return o instanceof Comment && Objects.equals(commentId, ((Comment) o).commentId);
    }

    /**
     * Consistent with equals: equal ids give equal hashes, and a null id hashes to 0.
     */
    @Override
    public int hashCode() { return Objects.hashCode(commentId); }
}
