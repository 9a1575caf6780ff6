/*
 * Callback contract for follow-state changes and removals of a page at a list position.
 */
package com.pelrovex.soulbook.pages.interfaces;

public interface IPageActionListener {
    void onPageStateChanged(Object result, boolean isUnfollow, int position);
    void  onPageRemoved(Object result, int position);
}
