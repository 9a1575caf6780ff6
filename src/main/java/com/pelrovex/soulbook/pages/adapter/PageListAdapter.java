/*
 * Shows pages in a RecyclerView with an image, name, subscriber count, clickable container and
 * checkbox, without filtering or category rules. A container tap reports the row's page through
 * onPageRemoved with 12. A checkbox change updates selectedPages and reports through
 * onPageStateChanged. pages and visiblePages always hold the same list, because both the
 * constructor and setPages assign them together.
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

public class PageListAdapter extends RecyclerView.Adapter<PageListAdapter.ViewHolder> {

    private IPageActionListener actionListener;
    private ArrayList<Page> pages = new ArrayList<>();
    private ArrayList<Page> visiblePages = new ArrayList<>();
    /**
     * Checked pages keyed by site id; setPages does not clear it, so a selection carries over to a
     * new list that contains a page with the same site id.
     */
    private HashMap<String, Page> selectedPages = new HashMap<>();

    public PageListAdapter(ArrayList<Page> pages) {
        this.pages = pages;
        this.visiblePages = pages;
    }

    @NonNull
    @Override
    public PageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_page_like_item, null);
        view.setTag(new PageListAdapter.ViewHolder(view));
        // bindItem uses this last inflated view only to load strings, relying on a holder being
        // created before any bind.
        itemView = view;
        return new PageListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageListAdapter.ViewHolder viewHolder, int i) {
        // Reads pages while getItemCount reads visiblePages; both point to the same list, so
        // positions line up.
        Page page = pages.get(i);
        bindItem(page, viewHolder);
    }

    private void bindItem(final Page page, final PageListAdapter.ViewHolder holder) {

        holder.soulImageFriendProfile.setProfileImageUrl(page.getPageImageUrl());

        holder.txtPageInfoName.setText(page.getName());

        // A count of 1 or less uses the other string; for example, 1 produces "1 " followed by
        // that text.
        if (page.getSubscribersCount() > 1) {
            holder.txt_mutual_friends.setText(page.getSubscribersCount() + " " + itemView.getResources().getString(R.string.space_followers));
        } else {
            holder.txt_mutual_friends.setText(page.getSubscribersCount() + " " + itemView.getResources().getString(R.string.zero_subscriber));
        }

        holder.relContainer.setTag(page);
        holder.relContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && holder.relContainer.getTag() != null) {
                    // A tap always sends 12, unlike the checkbox listener below, which sends 11 or
                    // 12.
                    actionListener.onPageRemoved(holder.relContainer.getTag(), 12);
                }
            }
        });

        holder.radio_select.setOnCheckedChangeListener(null);
        holder.radio_select.setTag(page);
        // Restored with no listener attached, so rebinding does not fire the previous row's
        // listener.
        holder.radio_select.setChecked(selectedPages.containsKey(page.getSiteId()));
        holder.radio_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton dd, boolean isChecked) {

                if (dd.getTag() != null) {

                    // This local shadows the bindItem parameter and is read from the view's tag,
                    // which binding set to the row's page.
                    Page page = (Page) dd.getTag();
                    // 11 means checked, 12 means unchecked. Checking adds to selectedPages and
                    // unchecking removes from it, keyed by site id.
                    int status = 12;

                    if (isChecked) {
                        selectedPages.put(page.getSiteId(), page);
                        status = 11;
                    } else {
                        selectedPages.remove(page.getSiteId());
                    }

                    if (actionListener != null) {
                        actionListener.onPageStateChanged(page, isChecked, status);
                    }

                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids belong to positions rather than to pages.
        return position;
    }

    @Override
    public int getItemCount() {
        return visiblePages.size();
    }

    /**
     * Swaps in the caller's list itself, not a copy, and redraws every row; earlier selections
     * remain in selectedPages.
     */
    public void setPages(ArrayList<Page> pages) {
        this.pages = pages;
        this.visiblePages = pages;
        notifyDataSetChanged();
    }

    public void setActionListener(IPageActionListener actionListener) {
        // The row listeners read this field at event time, so a new listener also applies to rows
        // already bound.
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

        ViewHolder(View view) {
            super(view);
            // Fills the five annotated fields by looking up their ids in view.
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Shared across rows: the last inflated view, used only for resources.
     */
    View itemView = null;
}
