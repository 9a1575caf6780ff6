/*
 * Lists the privacy questions, each with its display text and an item number. toString returns the
 * text, which is used as a row title, and getValue returns the number stored in
 * PrivacyResponse.item. The numbers run from 1 to 13 but not in declaration order: BLOCK_CONNECTS
 * is 10 and comes before TALK_WITH_ME at 9, so sorting by ordinal differs from sorting by
 * getValue().
 */
package com.pelrovex.soulbook.settings.privacy.model;

/**
 * Account Privacy Type
 */

public enum PrivacyType {
    VIEW_MY_PROFILE("Who can view my profile?", 1),
    SHARE_POST_ON_MY_WALL("Who can share posts on my wall?", 2),
    VIEW_MY_FRIENDS("Who can view my friends list?", 3),
    VIEW_DATE_MONTH_OF_BIRTH("Who can view my birthday and receive notifications on my birthday?", 4),
    VIEW_MY_STORIES("Who can view my stories?", 5),
    VIEW_PROFILE_EDITS("Who can view any profile detail edits as a post?", 6),
    VIEW_TAG_POSTS("Who can tag me in their posts?", 7),
    CHAT_WITH_ME ("Who can chat with me?", 8),
    BLOCK_CONNECTS("Users that I have blocked in Lumora", 10),
    TALK_WITH_ME ("Who can call me?", 9),
    CHAT_STATUS ("Chat Status", 11),
    CONNECTIONS_BLOCK_CHAT("List of users blocked from your chat", 12),
    DELETE_ACCOUNT("Delete my Lumora account", 13),
            ;

    private String stringValue;
    private int value;

    PrivacyType(String toString, int value) {
        stringValue = toString;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return stringValue;
    }

}
