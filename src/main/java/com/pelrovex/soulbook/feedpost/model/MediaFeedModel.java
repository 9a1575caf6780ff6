/*
 * An immutable record of a picked item: its content URI, a media type number and an id, all fixed
 * at construction.
 */
package com.pelrovex.soulbook.feedpost.model;

import android.net.Uri;

/**
 * A picture (type 1) or video (type 2) picked for a post or story, with its id.
 */
public class MediaFeedModel {

    private Uri mImageURI;
    private int mMediaType;
    private String mID;

    /**
     * Nothing is checked here, so a null URI or id is stored as given.
     */
    public MediaFeedModel(Uri imageURI, int mediaType, String id) {
        mImageURI = imageURI;
        mMediaType = mediaType;
        mID = id;
    }

    public Uri getmImageURI() {
        return mImageURI;
    }

    public String getmID() {
        return mID;
    }
}
