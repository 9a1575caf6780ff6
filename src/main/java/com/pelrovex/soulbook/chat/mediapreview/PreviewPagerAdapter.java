/*
 * Pager adapter over a caller-supplied list of MediaPreviewFragment pages, built with the
 * single-argument FragmentStatePagerAdapter constructor. addFragments appends to that same list
 * object and then calls notifyDataSetChanged, so the pager picks up the new count.
 */
package com.pelrovex.soulbook.chat.mediapreview;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<MediaPreviewFragment> fragments;

    public PreviewPagerAdapter(@NonNull FragmentManager fm, ArrayList<MediaPreviewFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void addFragments(ArrayList<MediaPreviewFragment> mediaPreviewFragments) {
        fragments.addAll(mediaPreviewFragments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position must be below getCount; the fragment is returned exactly as stored in the
        // list.
        return fragments.get(position);
    }
}
