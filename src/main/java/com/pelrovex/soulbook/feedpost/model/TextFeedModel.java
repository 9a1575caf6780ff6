/*
 * Holds one colour list that starts empty and is returned live, so callers add to it directly.
 */
package com.pelrovex.soulbook.feedpost.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The text part of a post being composed: the background colours offered for it.
 */
public class TextFeedModel {

    private List<Integer> mColorList = new ArrayList<>();

    public List<Integer> getmColorList() {
        return mColorList;
    }
}
