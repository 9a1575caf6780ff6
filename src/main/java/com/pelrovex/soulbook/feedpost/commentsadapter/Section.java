package com.pelrovex.soulbook.feedpost.commentsadapter;

import java.util.List;

/**
 * Your section object should implement this interface and be placed in the list supplied to the SectionRecyclerViewAdapter
 * @param <Item> This can be the same or different class from the section object.
 * The first position of the section will be used to bind the data using the bindSectionViewHolder method
 */
public interface Section<Item> {

    /**
     * These children become rows directly after their section row, in list order. The list must
     * not be null, because its size is read.
     */
    List<Item> getChildItems();
}
