/*
 * Shows a filterable list of pages in a RecyclerView, each row with an image, a name, a subscriber
 * count, a clickable container and a checkbox. pages holds the full list and visiblePages the rows
 * actually bound; they start as the same list, and filter replaces visiblePages with a matching
 * copy. In mode 1 only pages in categoryId get a row, and pages whose site id contains
 * masterSiteId are labelled and lose their checkbox. Container taps and checkbox changes go to the
 * IPageActionListener, and checked pages survive rebinding through selectedPages. Subclasses
 * supply the empty-state display that filter switches.
 */
package com.pelrovex.soulbook.pages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.model.Page;
import com.pelrovex.soulbook.pages.interfaces.IPageActionListener;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public abstract class PageLikeAdapter extends RecyclerView.Adapter<PageLikeAdapter.ViewHolder> {

    private IPageActionListener actionListener;
    private ArrayList<Page> pages = new ArrayList<>();
    /**
     * Rows that are bound and counted: either the same list object as pages or a filtered copy of
     * it.
     */
    private ArrayList<Page> visiblePages = new ArrayList<>();
    /**
     * Checked pages keyed by site id; neither filter nor updateData clears it, so a page is still
     * checked when it comes back into view.
     */
    private HashMap<String, Page> selectedPages = new HashMap<>();
    private String categoryId;
    private String masterSiteId;
    /**
     * Value 1 turns on the category and master-site rules in bindItem and the click handler; any
     * other value shows every page by name only.
     */
    private int mode = 0;

    public PageLikeAdapter(ArrayList<Page> pages, int mode) {
        this.mode = mode;
        this.pages = pages;
        // The same list object, not a copy, so changes the caller makes to pages appear in both
        // fields until filter runs.
        this.visiblePages = pages;
    }

    public PageLikeAdapter(ArrayList<Page> pages, String categoryId, String masterSiteId, int mode) {
        this.mode = mode;
        this.categoryId = categoryId;
        this.masterSiteId = masterSiteId;
        this.pages = pages;
        this.visiblePages = pages;
    }

    @NonNull
    @Override
    public PageLikeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_page_like_item, null);
        view.setTag(new PageLikeAdapter.ViewHolder(view));
        // Keeps the most recently inflated view; bindItem reads resources through it, which works
        // because a holder is always created before it is bound.
        itemView = view;
        return new PageLikeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageLikeAdapter.ViewHolder viewHolder, int i) {
        // Indexes visiblePages, as getItemCount does, so positions refer to the filtered rows.
        Page page = visiblePages.get(i);
        bindItem(page, viewHolder);
    }

    private void bindItem(final Page page, final PageLikeAdapter.ViewHolder holder) {

        holder.soulImageFriendProfile.setProfileImageUrl(page.getPageImageUrl());
        holder.relContainer.setVisibility(View.VISIBLE);

        if (mode == 1) {

            // contains is a substring test, so with masterSiteId "b" a page with site id "abc"
            // counts as master; in mode 1 masterSiteId must be non-null, since String.contains
            // throws on null.
            if (page.getSiteId().contains(masterSiteId) &&
                    page.getCategoryId().equalsIgnoreCase(categoryId)) {
                // From Master site
                holder.txtPageInfoName.setText(page.getName() + " - Master Site");
                holder.radio_select.setVisibility(View.GONE);

            } else if (page.getCategoryId().equalsIgnoreCase(categoryId)) {
                holder.txtPageInfoName.setText(page.getName());
                holder.radio_select.setVisibility(View.VISIBLE);

            } else {
                // The container is made visible at the start of this method, so a recycled
                // holder that once held an off-category page is shown again.
                holder.relContainer.setVisibility(View.GONE);
            }

        } else {
            holder.txtPageInfoName.setText(page.getName());
        }


        // Counts above 1 use the followers string; 1, 0 and negatives use the other one. For
        // example, 5 produces "5 " followed by the followers text.
        if(page.getSubscribersCount() > 1) {
            holder.txt_mutual_friends.setText(page.getSubscribersCount() + " " + itemView.getResources().getString(R.string.space_followers));
        } else {
            holder.txt_mutual_friends.setText(page.getSubscribersCount() + " " + itemView.getResources().getString(R.string.zero_subscriber));
        }

        // The listener is replaced on every bind, so the page it captures and the container's tag
        // both refer to the row's current page.
        holder.relContainer.setTag(page);
        holder.relContainer.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                if (actionListener != null && holder.relContainer.getTag() != null) {

                    if (mode == 1) {

                        // Uses the same master-site test as bindItem to pick the value: 13 for
                        // master-site pages in the category, 12 for every other tap.
                        if (page.getSiteId().contains(masterSiteId) &&
                                page.getCategoryId().equalsIgnoreCase(categoryId)) {
                            // From Master site
                            actionListener.onPageRemoved(holder.relContainer.getTag(), 13);

                        } else {
                            actionListener.onPageRemoved(holder.relContainer.getTag(), 12);
                        }

                    } else {
                        actionListener.onPageRemoved(holder.relContainer.getTag(), 12);
                    }
                }
            }
        });


        holder.radio_select.setTag(page);
        // The checked state is restored from selectedPages before this listener is attached, so a
        // recycled checkbox does not keep its previous row's state. The old listener is removed
        // first, so no event fires for that restore.
        holder.radio_select.setOnCheckedChangeListener(null);
        holder.radio_select.setChecked(selectedPages.containsKey(page.getSiteId()));
        holder.radio_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton dd, boolean isChecked) {

                if (dd.getTag() != null) {

                    Page page = (Page) dd.getTag();

                    if (isChecked) {
                        // Pages are keyed by site id, so two pages with the same site id keep only
                        // the later one. Unchecking removes the entry.
                        selectedPages.put(page.getSiteId(), page);
                    } else {
                        selectedPages.remove(page.getSiteId());
                    }

                    if (actionListener != null) {
                        // 12 is sent for both checking and unchecking; only isChecked tells them
                        // apart.
                        actionListener.onPageStateChanged(page, isChecked, 12);
                    }

                }
            }
        });
    }

    /**
     * Matches the query as a case-insensitive substring of the name, checked against the full
     * pages list rather than the current rows, so each call starts over. For example, "ck" keeps
     * both "Cricket" and "Rock".
     */
    public void filter(final String query) {

        // Copied first because CollectionUtils.filter removes non-matching items in place;
        // filtering pages directly would shrink the full list.
        ArrayList<Page> filteredPages = new ArrayList<>(pages);

        CollectionUtils.filter(filteredPages, new Predicate<Page>() {
            @Override
            public boolean evaluate(Page page) {
                return page.getName().toLowerCase().contains(query.toLowerCase());
            }
        });

        visiblePages = filteredPages;

        if (visiblePages.size() > 0) {
            hideEmptyState();
        } else {
            showEmptyState();
        }

        // Rebinds every row; selectedPages is left as it was, so checkbox states stay the same
        // after filtering.
        notifyDataSetChanged();
    }

    public abstract void hideEmptyState();

    public abstract void showEmptyState();

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a page's id changes whenever filtering moves it to
        // another position.
        return position;
    }

    @Override
    public int getItemCount() {
        return visiblePages.size();
    }

    /**
     * Resets visiblePages to the new full list, which drops any active filter, while selectedPages
     * is kept.
     */
    public void updateData(ArrayList<Page> pages, String categoryId, String masterSiteId, int mode) {
        this.mode = mode;
        this.categoryId = categoryId;
        this.masterSiteId = masterSiteId;
        this.pages = pages;
        this.visiblePages = pages;
        notifyDataSetChanged();
    }

    /**
     * The row listeners read this field when they fire, so a replacement takes effect on rows that
     * are already bound.
     */
    public void setActionListener(IPageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    //ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_image)
        SoulImageView soulImageFriendProfile;
        @BindView(R.id.txt_user_name)
        TextView txtPageInfoName;
        @BindView(R.id.txt_mutual_friends)
        TextView txt_mutual_friends;
        @BindView(R.id.radio_select)
        CheckBox radio_select;
        @BindView(R.id.relContainer)
        RelativeLayout relContainer;

        /**
         * Fills the five annotated fields by looking up their ids in view.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Shared by all rows: the last view inflated, used only to reach string resources.
     */
    View itemView = null;
}
