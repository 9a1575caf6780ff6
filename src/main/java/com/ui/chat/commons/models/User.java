package com.ui.chat.commons.models;

/**
 * A chat participant: id, name, avatar, and whether they are online.
 */
public class User {
    private final String id;
    private final String name;
    private final String avatar;
    private final boolean online;

    public User(String id, String name, String avatar, boolean online) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.online = online;
    }
}
