/*
 * Holds a message author's fields, which the constructor sets once and no setter changes; only id
 * and name can be read back.
 */
package com.ui.chat.commons.models;

/**
 * The author of a chat message as the list shows it: id, display name, avatar and whether they are online.
 */
public class User {
    private String id;
    private String name;
    private String avatar;
    private boolean online;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
