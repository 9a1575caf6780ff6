/*
 * Shows a list of pages in a RecyclerView, where each row has an image, a name, a follower count
 * and a subscribe toggle. onCreateViewHolder inflates a row, its ViewHolder binds the child views,
 * and onBindViewHolder fills them from the page at that position. Clicks are passed with the code
 * 10 to the listener given to setActionListener, and nothing is sent while that listener is null.
 * The list can be swapped whole with setPages or overwritten slot by slot with replacePages.
 */
package com.pelrovex.soulbook.connection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class PagesSearchAdapter extends RecyclerView.Adapter<PagesSearchAdapter.ViewHolder> {


    /**
     * The constructor replaces this empty list with the caller's own list object.
     */
    private ArrayList<Page> pages = new ArrayList<>();
    private IPageActionListener actionListener;

    public PagesSearchAdapter(ArrayList<Page> pages) {
        new HashMap<>();
        this.pages = pages;
    }


    private void bindPage(Page page, final ViewHolder holder) {
        holder.soulImageFriendProfile.setProfileImageUrl(page.getPageImageUrl());
        holder.txtPageInfoName.setText(page.getName());
        // For example, a count of 12 is shown as "12 followers".
        holder.txt_mutual_friends.setText(page.getSubscribersCount() + " followers");
        // The page is stored as the tag so that a click reports whatever page the recycled holder
        // shows at that moment.
        holder.relContainer.setTag(page);

        holder.relContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null && holder.relContainer.getTag() != null) {
                    // A click anywhere on the row is reported as onPageRemoved with the row's
                    // page.
                    actionListener.onPageRemoved(holder.relContainer.getTag(), 10);
                }
            }
        });
        holder.radio_select.setTag(page);

        // Pages that belong to the user get an edit icon, and every other page gets the like
        // selector.
        if (page.isMyPage())
            holder.radio_select.setButtonDrawable(R.drawable.ic_edit);
        else
            holder.radio_select.setButtonDrawable(R.drawable.drawable_page_like_selector);


        // A CheckBox toggles itself before its click listener runs, so isChecked in the handler
        // gives the state after the click.
        holder.radio_select.setChecked(page.isSubScribed());
        holder.radio_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    Page member = (Page) view.getTag();
                    if (member != null && actionListener != null) {
                        actionListener.onPageStateChanged(member, holder.radio_select.isChecked(), 10);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindPage(pages.get(position), holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_page_like_item, null);
        convertView.setTag(new ViewHolder(convertView));
        return new ViewHolder(convertView);
    }

    public void setPages(ArrayList<Page> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    public void setActionListener(IPageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The incoming list must not be longer than the current one, or set throws. For example, with
     * 5 current pages and 3 incoming, slots 0 to 2 are replaced and slots 3 and 4 stay as they
     * are. A null or empty list only refreshes the rows.
     */
    public void replacePages(ArrayList<Page> pages) {
        if (pages != null && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                this.pages.set(i, pages.get(i));
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_user_name)
        TextView txtPageInfoName;
        @BindView(R.id.user_image)
        SoulImageView soulImageFriendProfile;
        @BindView(R.id.txt_mutual_friends)
        TextView txt_mutual_friends;

        @BindView(R.id.radio_select)
        CheckBox radio_select;

        @BindView(R.id.relContainer)
        RelativeLayout relContainer;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
