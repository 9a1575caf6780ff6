/*
 * Holds a list of clip tags with a theme id; tags starts null, so a response without tags gives
 * callers null rather than an empty list.
 */
package com.selrario.app.database.model;

import java.util.List;

public class TagResponse {

    private List<ClipTag> tags = null;
    private String themeId;

    public TagResponse(){}

    public List<ClipTag> getTags() {
        return tags;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setTags(List<ClipTag> tags) {
        this.tags = tags;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

}
