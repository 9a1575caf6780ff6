/*
 * Lists pages in a RecyclerView with an image, name and subscriber count for each row. A tap on a
 * row's container reports that page to the IPageActionListener given at construction, through
 * onPageRemoved with 10. The list starts empty and is replaced through setPages. filterByCategory
 * returns a new list of the pages in one category and leaves the adapter's own data unchanged.
 */
package com.pelrovex.soulbook.pages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PageMineAdapter extends RecyclerView.Adapter<PageMineAdapter.ViewHolder> {

    private ArrayList<Page> pages = new ArrayList<>();
    /**
     * Set only by the constructor; when it is null, taps do nothing.
     */
    private IPageActionListener actionListener = null;

    public PageMineAdapter(IPageActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public PageMineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_my_pages_item, null);
        view.setTag(new PageMineAdapter.ViewHolder(view));
        // Holds the last inflated view so bindItem can load strings, which works because creation
        // always comes before binding.
        itemView = view;
        return new PageMineAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageMineAdapter.ViewHolder viewHolder, int i) {
        Page page = pages.get(i);
        bindItem(page, viewHolder);
    }

    private void bindItem(final Page page, final PageMineAdapter.ViewHolder holder) {

        holder.soulImageFriendProfile.setProfileImageUrl(page.getPageImageUrl());

        holder.txtUserName.setText(page.getName());

        // Counts above 1 use the followers string, and any other count uses the other one; for
        // example, 3 produces "3 " followed by the followers text.
        if(page.getSubscribersCount() > 1) {
            holder.txt_followers.setText(page.getSubscribersCount() + " " + itemView.getResources().getString(R.string.space_followers));
        } else {
            holder.txt_followers.setText(page.getSubscribersCount() + " " + itemView.getResources().getString(R.string.zero_subscriber));
        }

        holder.relContainer.setTag(page);
        holder.relContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null && holder.relContainer.getTag() != null) {
                    // The tag is reset to the current page on each bind, so a recycled row reports
                    // its new page.
                    actionListener.onPageRemoved(holder.relContainer.getTag(), 10);
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Zero until setPages supplies a list.
        return pages.size();
    }

    public void setPages(ArrayList<Page> pages) {
        // Keeps the caller's list itself, so later changes to it show up after the next notify.
        this.pages = pages;
        notifyDataSetChanged();
    }

    /**
     * Keeps pages whose category id equals categoryId, ignoring case, in their original order. For
     * example, "News" matches "news" but not "news2", and a null categoryId matches nothing.
     */
    public ArrayList<Page> filterByCategory(ArrayList<Page> pages, String categoryId) {

        ArrayList<Page> categoryPages = new ArrayList<>();
        for (Page page : pages) {
            if (page.getCategoryId().equalsIgnoreCase(categoryId)) {
                categoryPages.add(page);
            }
        }
        return categoryPages;
    }

    //ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_image)
        SoulImageView soulImageFriendProfile;
        @BindView(R.id.txt_user_name)
        TextView txtUserName;
        @BindView(R.id.txt_followers)
        TextView txt_followers;
        @BindView(R.id.relContainer)
        RelativeLayout relContainer;

        ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields by looking up their ids in view.
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Shared across rows: the last inflated view, used only to load strings.
     */
    View itemView = null;
}
