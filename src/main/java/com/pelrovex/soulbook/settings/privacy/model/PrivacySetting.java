/*
 * Titled section of Privacy rows that is handed to PrivacySettingAdapter. equals and hashCode
 * defer to Object, so two instances are equal only when they are the same object.
 */
package com.pelrovex.soulbook.settings.privacy.model;

import java.util.ArrayList;

public class PrivacySetting {

    private String title;

    public ArrayList<Privacy> getPrivacies() {
        return privacies;
    }

    public String getTitle() {
        return title;
    }

    private ArrayList<Privacy> privacies;

    public void setPrivacies(ArrayList<Privacy> privacies) {
        this.privacies = privacies;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
