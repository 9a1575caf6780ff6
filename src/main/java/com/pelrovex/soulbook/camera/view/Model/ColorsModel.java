/*
 * Pairs a list of color ints with a list of drawables, plus a color name that starts null because
 * the constructor never sets it. The fields start as empty lists, but the constructor replaces
 * both with whatever is passed, so either can be null. Getters hand back the stored lists
 * themselves, and setters swap in new references.
 */
package com.pelrovex.soulbook.camera.view.Model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ColorsModel {
    private String mColorName;
    private List<Integer> mColorList = new ArrayList<>();
    private List<Drawable> mDrawableList = new ArrayList<>();

    public ColorsModel(List<Integer> mColorList, List<Drawable> mDrawableList) {
        this.mColorList = mColorList;
        this.mDrawableList = mDrawableList;
    }

    public List<Integer> getmColorList() {
        return mColorList;
    }

    public void setmColorList(List<Integer> mColorList) {
        this.mColorList = mColorList;
    }

    public String getmColorName() {
        return mColorName;
    }

    public void setmColorName(String mColorName) {
        this.mColorName = mColorName;
    }

    public List<Drawable> getmDrawableList() {
        return mDrawableList;
    }

    public void setmDrawableList(List<Drawable> mDrawableList) {
        this.mDrawableList = mDrawableList;
    }
}
