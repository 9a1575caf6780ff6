/*
 * Read-only holder of one library image's thumbnail string, exposed only through its getter.
 */
package com.evrilor.chatsdk.messaging.database.model;

/**
 * One picture of the Elements wallpaper library, shown in the list by its thumbnail.
 */
public class DorvavioLibImageModel {
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }
}
