/*
 * Binder that fills PageListActivity's twelve view fields from an inflated view, setting them in a
 * fixed order in the constructor. For each field it reads a numeric lookup, uses a nested ternary
 * to pick one of three ids, and passes that id to Utils.findRequiredViewAsType together with a
 * description string from the lookup. That call throws if the view is absent or not of the
 * requested class, so a wrong choice fails at bind time. unbind is native and relies on the
 * library loaded in the static block.
 */
package com.pelrovex.soulbook.pages;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class PageListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity passed to the constructor, set before any field is bound.
     */
    private PageListActivity target;

    @UiThread
    public PageListActivity_ViewBinding(PageListActivity page_ListActivity, View view) {
        this.target = page_ListActivity;
        // Every pair below follows one rule: a negative lookup takes the third id, zero takes the
        // second and a positive value takes the first. For get = 1, this field gets
        // R.id.pagesMineListView.
        int get = ValueLookup.get(618);
        // The string argument is the description ButterKnife puts in its exception message when
        // the lookup fails.
        page_ListActivity.pagesMineListView = Utils.findRequiredViewAsType(view, get >= 0 ? get != 0 ? R.id.pagesMineListView : -10874303 : com.selrario.app.R.id.pathRelative, ValueLookup.get("489"), RecyclerView.class);
        int get1 = ValueLookup.get(619);
        page_ListActivity.pagesLikeListView = Utils.findRequiredViewAsType(view, get1 >= 0 ? get1 != 0 ? R.id.pagesLikeListView : 10874302 : 24220037, ValueLookup.get("488"), RecyclerView.class);
        int get2 = ValueLookup.get(620);
        // Here R.id.otherPagesListView is the middle choice, reached only when the lookup returns
        // 0.
        page_ListActivity.otherPagesListView = Utils.findRequiredViewAsType(view, get2 >= 0 ? get2 != 0 ? com.selrario.app.R.id.parentPanel : R.id.otherPagesListView : 710455436, ValueLookup.get("490"), RecyclerView.class);
        int get3 = ValueLookup.get(621);
        page_ListActivity.progressDialog = Utils.findRequiredViewAsType(view, get3 >= 0 ? get3 != 0 ? R.id.row : R.id.progressDialog : 8391194, ValueLookup.get("327"), ProgressBar.class);
        int get4 = ValueLookup.get(622);
        page_ListActivity.bottomProgressDialog = Utils.findRequiredViewAsType(view, get4 >= 0 ? get4 != 0 ? R.id.audio_call_lay : R.id.bottomProgressDialog : 2002420018, ValueLookup.get("491"), ProgressBar.class);
        int get5 = ValueLookup.get(623);
        // R.id.textErrorStatus is the last choice here, so only a negative lookup selects it.
        page_ListActivity.textErrorStatus = Utils.findRequiredViewAsType(view, get5 >= 0 ? get5 != 0 ? R.id.textLabelSelectTheImage : -22201707 : R.id.textErrorStatus, ValueLookup.get("332"), TextView.class);
        int get6 = ValueLookup.get(624);
        page_ListActivity.txt_other_pages = Utils.findRequiredViewAsType(view, get6 >= 0 ? get6 != 0 ? 23421584 : R.id.txt_other_pages : R.id.tvPortrait, ValueLookup.get("492"), TextView.class);
        int get7 = ValueLookup.get(625);
        page_ListActivity.pagesMineTxt = Utils.findRequiredViewAsType(view, get7 >= 0 ? get7 != 0 ? R.id.rlProfilePic : 1844012311 : R.id.pagesMineTxt, ValueLookup.get("493"), TextView.class);
        int get8 = ValueLookup.get(626);
        page_ListActivity.bookmarkTitle = Utils.findRequiredViewAsType(view, get8 >= 0 ? get8 != 0 ? 2131364318 : 2131364315 : R.id.txt_bookmark_title, ValueLookup.get("494"), TextView.class);
        int get9 = ValueLookup.get(627);
        // bookmarkBorderLine is a plain View, so findRequiredView is used and no class check is
        // made.
        page_ListActivity.bookmarkBorderLine = Utils.findRequiredView(view, get9 >= 0 ? get9 != 0 ? R.id.laterEvents : R.id.line_bookmark : R.id.ll_profile, ValueLookup.get("495"));
        int get10 = ValueLookup.get(628);
        page_ListActivity.mainContainerLay = Utils.findRequiredViewAsType(view, get10 >= 0 ? get10 != 0 ? R.id.main_container_lay : com.selrario.app.R.id.mtrl_picker_text_input_range_start : com.selrario.app.R.id.mini, ValueLookup.get("496"), NestedScrollView.class);
        int get11 = ValueLookup.get(629);
        // toolBarTitle is bound last. R.id.textToolBarTitle is picked when the lookup returns 0.
        page_ListActivity.toolBarTitle = Utils.findRequiredViewAsType(view, get11 >= 0 ? get11 != 0 ? 710454736 : R.id.textToolBarTitle : 29196766, ValueLookup.get("497"), TextView.class);
    }

    @Override
    public native void unbind();

    static {
        // Loads the library that backs the native unbind.
        System.loadLibrary("squid");
    }
}
