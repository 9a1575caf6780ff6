package com.pelrovex.swipelayout.swipeListComponent.adapter;

/**
 * Base of the list adapters whose rows can be swiped open, over items of type T. The app's only
 * subclass adds nothing, so the base holds nothing either.
 */
public abstract class RecyclerSwipeAdapter<T> {
}
