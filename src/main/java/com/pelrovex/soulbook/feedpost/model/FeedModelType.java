/*
 * Holds a section type with both kinds of content always present, so callers read either one
 * without null checks.
 */
package com.pelrovex.soulbook.feedpost.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the post composer's list: the text with its colours, or the picked media.
 */
public class FeedModelType {

    private int mFeedType;
    /**
     * The getters return these live objects, so callers fill and change them in place.
     */
    private List<MediaFeedModel> mMediaFeedModelList = new ArrayList<>();
    private TextFeedModel mTextFeedModelList = new TextFeedModel();

    public int getmFeedType() {
        return mFeedType;
    }

    public List<MediaFeedModel> getmMediaFeedModelList() {
        return mMediaFeedModelList;
    }

    public TextFeedModel getmTextFeedModelList() {
        return mTextFeedModelList;
    }
}
