/*
 * Serves a ViewPager2 from a fixed list of fragments: the page count is the list size, and each
 * position gets the fragment at that index.
 */
package com.pelrovex.soulbook.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * The tabbed inbox's pages: one inbox fragment per tab, in tab order.
 */
public class InboxTabListAdapter extends FragmentStateAdapter {
    private final List<Fragment> pages;

    public InboxTabListAdapter(@NonNull Fragment host, @NonNull List<Fragment> pages) {
        super(host);
        // The list is kept as passed, not copied.
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
