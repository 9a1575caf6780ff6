/*
 * Adapts a list of Friend entries to rows inflated from row_storylist_item, and hands every row
 * holder it creates the one click listener given at construction. The list goes straight to the
 * BaseRecyclerAdapter constructor, which takes care of storage and binding.
 */
package com.pelrovex.soulbook.stories.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrovex.soulbook.base.BaseRecyclerAdapter;
import com.pelrovex.soulbook.stories.listeners.StoryListItemListener;
import com.pelrovex.soulbook.stories.model.Friend;

import in.dorvavio.mobile.R;

import java.util.List;

public class StoryListAdapter extends BaseRecyclerAdapter<Friend, StoryListViewHolder> {
    /**
     * One instance is shared by every holder this adapter creates, so a single callback receives
     * clicks from all rows.
     */
    private StoryListItemListener<Friend> itemListener;


    public StoryListAdapter(List<Friend> stories, StoryListItemListener<Friend> listener) {
        super(stories);
        itemListener = listener;
    }

    @Override
    public StoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_storylist_item, parent, false);
        return new StoryListViewHolder(view, itemListener);
    }
}
