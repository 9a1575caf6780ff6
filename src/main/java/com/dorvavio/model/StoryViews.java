/*
 * Holds a story's totals and per-viewer details, all filled by deserialization; Viewer has neither
 * setters nor getters.
 */
package com.dorvavio.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's account of one story: how many viewed, liked and replied to it, and who.
 */
public class StoryViews implements Serializable {

    private String storyId;
    private int viewedCount;
    private int likedCount;
    private int repliedCount;
    /**
     * One Viewer per person; with no initializer, it stays null when the answer has no such list.
     */
    private ArrayList<Viewer> eventDetails;

    public static class Viewer implements Serializable {
        private String viewerId;
        private String name;
        private String lastName;
        private String profilePicture;
        private String viewedAt;
        private boolean isLiked;
        private boolean isReplied;
        private String likedMessage;
    }
}
