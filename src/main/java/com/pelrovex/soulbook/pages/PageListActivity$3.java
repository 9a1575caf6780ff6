/*
 * Captures the generic type ArrayList<PageSites> so that Gson can parse JSON into a typed list.
 */
package com.pelrovex.soulbook.pages;

import com.google.gson.reflect.TypeToken;
import com.pelrovex.soulbook.pages.model.PageSites;

import java.util.ArrayList;

class PageListActivity$3 extends TypeToken<ArrayList<PageSites>> {
    PageListActivity$3(final PageListActivity activity) {
    }
}
