/*
 * Pager adapter over a caller-supplied list of ChatMediaFragment pages. The list is held by
 * reference, so addItems appends to the caller's list too before telling the pager that the data
 * changed.
 */
package com.pelrovex.soulbook.chat.mediapreview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class ChatMediaPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ChatMediaFragment> items;

    /**
     * behavior is passed on to FragmentStatePagerAdapter, which uses it to decide how the
     * lifecycle of pages that are not current is handled.
     */
    public ChatMediaPagerAdapter(@NonNull FragmentManager fm, int behavior,
                                 ArrayList<ChatMediaFragment> items) {
        super(fm, behavior);
        this.items = items;
    }

    public void addItems(ArrayList<ChatMediaFragment> itemsList) {
        this.items.addAll(itemsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Returns the stored fragment instance, so the caller creates every page up front instead
        // of the adapter building one on demand.
        return items.get(position);
    }
}
