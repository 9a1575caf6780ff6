// Stand-in for Giphy's Android SDK (com.giphy.sdk), which is not served by any Maven registry:
// only the members the app calls.
package com.giphy.sdk.core.models;

/**
 * One GIF, sticker or clip; its id names it on Giphy's media host.
 */
public class Media {
    private final String id;

    public Media(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
