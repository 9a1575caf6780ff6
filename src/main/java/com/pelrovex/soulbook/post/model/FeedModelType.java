/*
 * Gson-mapped feed item holding a type number, a list of media and a text model. Each JSON key
 * matches its field name, so renaming a field keeps the stored format only while the annotation
 * stays unchanged.
 */
package com.pelrovex.soulbook.post.model;

import com.google.gson.annotations.SerializedName;
import com.pelrovex.soulbook.feedpost.model.TextFeedModel;

import java.util.ArrayList;
import java.util.List;

public class FeedModelType {
    @SerializedName("mFeedType")
    private int mFeedType;
    @SerializedName("mMediaFeedModelList")
    private List<Media> mMediaFeedModelList;

    @SerializedName("mTextFeedModelList")
    private TextFeedModel mTextFeedModelList;

    /**
     * Gson uses this no-arg constructor, so JSON without the list or text key still gives non-null
     * defaults, while mFeedType stays 0.
     */
    public FeedModelType() {
        this.mMediaFeedModelList = new ArrayList<>();
        this.mTextFeedModelList = new TextFeedModel();
    }

    public int getmFeedType() {
        return mFeedType;
    }

    public List<Media> getmMediaFeedModelList() {
        return mMediaFeedModelList;
    }

    public TextFeedModel getmTextFeedModelList() {
        return mTextFeedModelList;
    }

    public void setmFeedType(int mFeedType) {
        this.mFeedType = mFeedType;
    }

    public void setmMediaFeedModelList(List<Media> mMediaFeedModelList) {
        this.mMediaFeedModelList = mMediaFeedModelList;
    }

    public void setmTextFeedModelList(TextFeedModel mTextFeedModelList) {
        this.mTextFeedModelList = mTextFeedModelList;
    }
}
