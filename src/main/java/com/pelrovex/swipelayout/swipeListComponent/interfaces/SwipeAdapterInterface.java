package com.pelrovex.swipelayout.swipeListComponent.interfaces;

/**
 * Lets an adapter choose a different swipe layout for each position.
 */
public interface SwipeAdapterInterface {

    /**
     * return the resource id (layout id) of your swipe layout
     *
     * @param position the position of the item
     * @return layout id
     */
    public int getSwipeLayoutId(int position);
}
