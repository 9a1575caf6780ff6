/*
 * Read-only view of one chat group and the people in it. Each nested Member carries one person's
 * name, image and admin flag, and the group hands its members out through getMembers.
 */
package com.pelrovex.soulbook.chat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group as the chat server describes it: its name, picture, invite links and members.
 */
public class GroupUserList {
    private String id;
    private String name;
    private String image;
    private String link;
    private String shortLink;
    private String description;
    /**
     * Starts as an empty list, and getMembers returns this same list rather than a copy, so a
     * caller's edits show in the model.
     */
    private List<Member> members = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getShortLink() {
        return shortLink;
    }

    public String getDescription() {
        return description;
    }

    public List<Member> getMembers() {
        return members;
    }

    public static class Member {
        private boolean isAdmin;
        private String member;
        private String memberName;
        private String memberImage;

        /**
         * The getter keeps the field's name, so the flag is read as getIsAdmin().
         */
        public boolean getIsAdmin() {
            return isAdmin;
        }

        public String getMember() {
            return member;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberImage() {
            return memberImage;
        }
    }
}
