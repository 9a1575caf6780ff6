/*
 * Mutable chat party record of id, name and image, with an empty constructor for filling by
 * setters and a full one that sets all three at once.
 */
package com.evrilor.chatsdk.api.model;

/**
 * A chat party as the send calls take it: its id (the bare JID's local part or a group id), its
 * display name and its image.
 */
public class UserId {
    private String id;
    private String name;
    private String image;

    public UserId() {
    }

    /**
     * Stores the values as given; null or empty ids are not rejected.
     */
    public UserId(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
