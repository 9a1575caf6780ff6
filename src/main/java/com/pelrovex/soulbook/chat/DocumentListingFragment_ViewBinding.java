/*
 * Connects DocumentListingFragment's annotated fields to views in the inflated layout and routes
 * clicks on four views to its handler methods. The constructor looks up each view by id, assigns
 * it to the fragment, and keeps the clickable views so that unbind can later detach their
 * listeners and null every field. unbind may be called only once per binding.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class DocumentListingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which turns a second unbind call into an error.
     */
    private DocumentListingFragment target;

    /**
     * Held only so unbind can remove the click listeners it installed.
     */
    private View searchViewClick;
    private View filterDocumentClick;
    private View sendDocumentsClick;
    private View backClick;

    @UiThread
    public DocumentListingFragment_ViewBinding(DocumentListingFragment target, View source) {
        this.target = target;

        target.documentsList = Utils.findRequiredViewAsType(source, R.id.documents_list, "field 'documentsList'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // The description string names the field and method in the exception thrown when the id is
        // not found. castView checks that the view has the expected type.
        View view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'searchViewAction'");
        target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", ImageView.class);
        searchViewClick = view;
        // ButterKnife's debouncing listener ignores rapid repeat taps, so searchViewAction does
        // not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchViewAction();
            }
        });
        view = Utils.findRequiredView(source, R.id.filterDocument, "field 'filterDocument' and method 'onFilterDocument'");
        target.filterDocument = Utils.castView(view, R.id.filterDocument, "field 'filterDocument'", ImageView.class);
        filterDocumentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterDocument();
            }
        });
        target.svConversation = Utils.findRequiredViewAsType(source, R.id.sv_conversation, "field 'svConversation'", SearchView.class);
        target.leftLay = Utils.findRequiredViewAsType(source, R.id.leftLay, "field 'leftLay'", LinearLayout.class);
        target.textToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textToolBarTitle, "field 'textToolBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txtSave, "field 'txtSave' and method 'sendDocuments'");
        target.txtSave = Utils.castView(view, R.id.txtSave, "field 'txtSave'", TextView.class);
        sendDocumentsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendDocuments();
            }
        });
        target.noResultTxt = Utils.findRequiredViewAsType(source, R.id.no_result, "field 'noResultTxt'", TextView.class);
        target.browseOtherFile = Utils.findRequiredViewAsType(source, R.id.browseOtherFile, "field 'browseOtherFile'", LinearLayout.class);
        // imgBack has no field on the fragment, so only its click handler, goBack, is bound.
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'goBack'");
        backClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DocumentListingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing the fields releases the fragment's references to views that are no longer
        // needed.
        target.documentsList = null;
        target.progressBar = null;
        target.searchView = null;
        target.filterDocument = null;
        target.svConversation = null;
        target.leftLay = null;
        target.textToolBarTitle = null;
        target.txtSave = null;
        target.noResultTxt = null;
        target.browseOtherFile = null;

        // Removing the listeners stops the views from keeping the fragment reachable through their
        // click handlers.
        searchViewClick.setOnClickListener(null);
        searchViewClick = null;
        filterDocumentClick.setOnClickListener(null);
        filterDocumentClick = null;
        sendDocumentsClick.setOnClickListener(null);
        sendDocumentsClick = null;
        backClick.setOnClickListener(null);
        backClick = null;
    }
}
