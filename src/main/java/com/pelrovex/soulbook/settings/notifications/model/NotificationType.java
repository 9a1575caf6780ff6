/*
 * Each constant carries a display label and a numeric id from 1 to 12. The two Vibrate constants
 * share the label "Vibrate" and differ only by id, 8 for the profile group and 12 for chat.
 */
package com.pelrovex.soulbook.settings.notifications.model;

public enum NotificationType {
    SYNC_CONTACTS_REMINDER("Sync Contacts Reminder", 1),
    TAGGED_POST("Tagged Post", 2),
    REACTIONS_TO_POST("Reactions to Post", 3),
    POST_ON_MY_WALL("Post on my wall", 4),
    BIRTHDAY_REMINDER("Birthday Reminder", 5),
    FRIEND_REQUEST("Friend Request", 6),
    FRIEND_REQUEST_ACCEPTED("Connect Request Accepted", 7),
    VIBRATE_PROFILE("Vibrate", 8),
    NEW_MESSAGE("New Message", 9),
    ADD_REMOVE_FROM_GROUP("Added or removed from a group", 10),
    ADMIN_TO_GROUP("Admin to a Group", 11),
    VIBRATE_CHAT("Vibrate", 12);

    private String stringValue;
    private int value;

    NotificationType(String toString, int value) {
        stringValue = toString;
        this.value = value;
    }

    public int getId() {
        return value;
    }

    /**
     * Because this returns the label, use name() wherever the constant's own name is needed, for
     * example with valueOf.
     */
    @Override
    public String toString() {
        return stringValue;
    }
}
