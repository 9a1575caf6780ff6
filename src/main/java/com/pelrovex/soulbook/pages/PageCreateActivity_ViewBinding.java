/*
 * Binds the page-name field and the category spinner of PageCreateActivity with Butterknife's
 * Utils.findRequiredViewAsType, which looks each view up by id in source and casts it to the given
 * class. Each id is chosen by the sign of an int from ValueLookup: positive takes the first id,
 * zero the second and negative the third. The description strings also come from ValueLookup.
 */
package com.pelrovex.soulbook.pages;

import lookup.ValueLookup;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class PageCreateActivity_ViewBinding implements Unbinder {
    private PageCreateActivity target;

    static {
        System.loadLibrary("squid");
    }

    @UiThread
    public PageCreateActivity_ViewBinding(PageCreateActivity target, View source) {
        this.target = target;

        int id = ValueLookup.get(597);
        target.edt_page_name = Utils.findRequiredViewAsType(source,
                id >= 0 ? id != 0 ? 1523250197 : R.id.downloadImage : R.id.edt_page_name,
                ValueLookup.get("475"), AppCompatEditText.class);
        int id2 = ValueLookup.get(598);
        target.spinner_category = Utils.findRequiredViewAsType(source,
                id2 >= 0 ? id2 != 0 ? R.id.spinner_category : androidx.browser.R.id.tag_accessibility_heading : 47363638,
                ValueLookup.get("476"), AppCompatSpinner.class);
    }

    @Override
    native public void unbind();
}
