/*
 * Read-only holder for one onboarding page, with getters only.
 */
package com.pelrovex.soulbook.authentication.model;

import androidx.annotation.DrawableRes;

/**
 * One onboarding page: a picture, a title and a description.
 */
public class SplashModel {

    /**
     * Boxed, so it reads null while unset, and unboxing that null into an int throws.
     */
    @DrawableRes
    private Integer drawable;
    private String title;
    private String desc;

    public Integer getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
