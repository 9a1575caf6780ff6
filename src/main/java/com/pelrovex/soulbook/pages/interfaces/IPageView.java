/*
 * View contract for showing a first list of pages, appending more pages, or showing an empty
 * state.
 */
package com.pelrovex.soulbook.pages.interfaces;

import com.dorvavio.model.Page;

import java.util.ArrayList;

public interface IPageView {
    void showPages(ArrayList<Page> result, int statusCode);
    void showMorePages(ArrayList<Page> pages, int statusCode);
    void showEmptyState();

}
