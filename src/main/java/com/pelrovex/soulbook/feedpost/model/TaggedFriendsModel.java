/*
 * Every section holds both lists, and mType tells a reader which section it is.
 */
package com.pelrovex.soulbook.feedpost.model;

import com.dorvavio.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the tag picker: the users tagged so far, and the contacts one can still tag.
 */
public class TaggedFriendsModel {

    /**
     * Both lists start empty and the getters return them live. setmContactList replaces the
     * contact list outright and accepts null.
     */
    private List<User> mTaggedList = new ArrayList<>();
    private List<User> mContactList = new ArrayList<>();

    public List<User> getmTaggedList() {
        return mTaggedList;
    }

    public List<User> getmContactList() {
        return mContactList;
    }

    public void setmContactList(List<User> mContactList) {
        this.mContactList = mContactList;
    }

    /** 0 for the tagged users' section, 1 for the contacts one can tag. */
    private int mType;

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }
}
