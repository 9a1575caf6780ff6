/*
 * Starts with an empty list and hands out that same list, so callers' changes stay.
 */
package com.pelrovex.soulbook.pages.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the user follows, as their ids (read from the stored subscribed sites).
 */
public class LikePages {

    private List<String> siteIds = new ArrayList<>();

    public List<String> getSiteIds() {
        return siteIds;
    }
}
