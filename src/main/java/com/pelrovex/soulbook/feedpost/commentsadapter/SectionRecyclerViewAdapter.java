package com.pelrovex.soulbook.feedpost.commentsadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * * This is a Section based adapter class allow you to show sectioned items in Recycle view
 * <br><br>
 * Section items should implement <b>Section<C></b> interface.
 * Section size depends upon the number of item and number of parent item.
 * also number of child item (type) can be different in each section
 *
 * @param <S>   parent item object, which override Section<C>
 * @param <C> parent child item object
 * @param <SVH> parent view holder, which must override RecyclerView.ViewHolder
 * @param <CVH> child view holder, which must override RecyclerView.ViewHolder
 */
abstract class SectionRecyclerViewAdapter<S extends Section<C>, C, SVH extends ViewHolder, CVH extends ViewHolder> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Kept as given at construction. replaceSections does not change this field.
     */
    private List<S> sections;
    /**
     * Holds one entry per visible row: each section, then its children. For example, A with 2
     * children and B with none gives [A, A0, A1, B], so the item count is 4.
     */
    private List<SectionWrapper<S, C>> flatItems;
    /**
     * Section rows use view type 1 and child rows use 2, so these two values must stay different.
     */
    private int sectionViewType = 1;

    /**
     * constructor of SectionRecyclerViewAdapter
     */
    public SectionRecyclerViewAdapter(Context context, List<S> sections) {
        this.sections = sections;
        // Built once. Later changes to the sections or their children do not show until
        // replaceSections is called.
        this.flatItems = buildFlatItems(sections);
    }

    /**
     * This method build section and item for display in recycler view item for display in recycler view
     *
     * @param sections
     * @return list of parent child items
     */
    private List<SectionWrapper<S, C>> buildFlatItems(List<S> sections) {

        List<SectionWrapper<S, C>> flatItems = new ArrayList<>();

        for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
            S section = sections.get(sectionIndex);
            addSectionWithChildren(flatItems, section, sectionIndex);
        }

        return flatItems;
    }

    /**
     * This method add section with parent and child items
     *
     * @param flatItems    store all section list
     * @param section      parent section
     * @param sectionIndex parent index
     */
    private void addSectionWithChildren(List<SectionWrapper<S, C>> flatItems, S section, int sectionIndex) {
        // The section row always comes before its children. Adapter positions depend on this
        // order.
        flatItems.add(new SectionWrapper<S, C>(section, sectionIndex));
        List<C> childrenList = section.getChildItems();
        for (int childIndex = 0; childIndex < childrenList.size(); childIndex++) {
            C item = childrenList.get(childIndex);
            flatItems.add(new SectionWrapper<S, C>(item, sectionIndex, childIndex));
        }
    }

    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return flatItems.get(position).isSection() ?
                sectionViewType :
                2;
    }

    /**
     * This method check view type
     *
     * @param viewType
     * @return true if section view type, otherwise false
     */
    public boolean isSectionViewType(int viewType) {
        return viewType == sectionViewType;
    }

    /**
     * Rebuilds the flat item list from the given sections and refreshes the view
     *
     * @param sections
     */
    public void replaceSections(List<S> sections) {
        flatItems = new ArrayList<>();
        // The list is rebuilt from the argument, not from the stored sections.
        flatItems = buildFlatItems(sections);
        notifyDataSetChanged();
    }

    /**
     * <b><em>Override this method to display child data. Make sure the holder has all the views necessary to
     * show the given data.</em></b>
     *
     * @param holder child view holder which extends <em>RecyclerView.ViewHolder</em>,
     * @param sectionIndex parent index
     * @param childPosition child index
     * @param child item
     */
    public abstract void bindChildViewHolder(CVH holder, int sectionIndex, int childPosition, C child);

    @Override
    public void onBindViewHolder(ViewHolder holder, int flatPosition) {
        if (flatPosition > flatItems.size()) {
            throw new IllegalStateException("Trying to bind item out of bounds, size " + flatItems.size() + " flatPosition " + flatPosition + ". Was the data changed without a call to notify...()?");
        }
        // The casts below are unchecked. The holder must be of the kind created for the view type
        // that getItemViewType gave this position.
        SectionWrapper item = flatItems.get(flatPosition);
        if (item.isSection()) {
            bindSectionViewHolder((SVH) holder, item.getSectionIndex(), (S) item.getSection());
        } else {
            bindChildViewHolder((CVH) holder, item.getSectionIndex(), item.getChildIndex(), (C) item.getChild());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the section type gets a child holder.
        if (isSectionViewType(viewType)) {
            return createSectionViewHolder(parent, viewType);
        }

        return createChildViewHolder(parent, viewType);
    }

    /**
     * <b><em>Override this method to display section(parent) data. Make sure the holder has all the views necessary to
     * show the given data.</em></b>
     *
     * @param holder section(parent) view holder which extends <em>RecyclerView.ViewHolder</em>,
     * @param sectionIndex parent position
     * @param section parent object
     */
    public abstract void bindSectionViewHolder(SVH holder, int sectionIndex, S section);

    public abstract CVH createChildViewHolder(ViewGroup parent, int viewType);

    public abstract SVH createSectionViewHolder(ViewGroup parent, int viewType);
}
