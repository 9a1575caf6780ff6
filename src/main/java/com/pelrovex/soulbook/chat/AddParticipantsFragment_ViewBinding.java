/*
 * Connects AddParticipantsFragment to its layout. Each field is looked up by id and cast to its
 * declared type. The search icon, the done button and the back area get click handlers that call
 * searchViewAction, goNext and goBack. Those three views are also kept in fields, so unbind can
 * detach their listeners after it clears the fragment's fields. The constructor must run after
 * inflation, and a missing id or a view of another type makes it throw.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.EditText;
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dorvavio.mobile.R;

/**
 * Binds the views and click handlers of AddParticipantsFragment by id and clears them again in
 * unbind.
 */
public class AddParticipantsFragment_ViewBinding implements Unbinder {
    private AddParticipantsFragment target;

    /**
     * Kept only for unbind, which removes the done button's click listener through it.
     */
    private View viewDoneBtn;

    private View viewSearchView;

    private View viewLeftLay;

    @UiThread
    public AddParticipantsFragment_ViewBinding(final AddParticipantsFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once as a plain View, cast for the
        // field, then given its listener.
        View view;
        target.textToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textToolBarTitle, "field 'textToolBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'searchViewAction'");
        target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", ImageView.class);
        viewSearchView = view;
        // DebouncingOnClickListener drops further clicks, from any listener of its kind, until the
        // main thread has finished the current one, so a double tap runs searchViewAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the fragment captured at construction, which unbind does not reach, so
                // only removing the listener stops these calls.
                target.searchViewAction();
            }
        });
        target.svConversation = Utils.findRequiredViewAsType(source, R.id.sv_conversation, "field 'svConversation'", SearchView.class);
        target.participantsList = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'participantsList'", RecyclerView.class);
        target.selectedMembersList = Utils.findRequiredViewAsType(source, R.id.select_members_list, "field 'selectedMembersList'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.done_btn, "field 'doneBtn' and method 'goNext'");
        target.doneBtn = Utils.castView(view, R.id.done_btn, "field 'doneBtn'", FloatingActionButton.class);
        viewDoneBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goNext();
            }
        });
        target.noResult = Utils.findRequiredViewAsType(source, R.id.no_search_friends, "field 'noResult'", TextView.class);
        target.groupMemberMaxcount = Utils.findRequiredViewAsType(source, R.id.group_member_maxcount, "field 'groupMemberMaxcount'", TextView.class);
        target.viewLay = Utils.findRequiredViewAsType(source, R.id.viewLay, "field 'viewLay'", LinearLayout.class);
        target.searchParticipants = Utils.findRequiredViewAsType(source, R.id.searchParticipants, "field 'searchParticipants'", EditText.class);
        view = Utils.findRequiredView(source, R.id.leftLay, "field 'leftLay' and method 'goBack'");
        target.leftLay = Utils.castView(view, R.id.leftLay, "field 'leftLay'", LinearLayout.class);
        viewLeftLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        target.txtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'txtSave'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddParticipantsFragment target = this.target;
        // A second unbind throws here, before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textToolBarTitle = null;
        target.searchView = null;
        target.svConversation = null;
        target.participantsList = null;
        target.selectedMembersList = null;
        target.progressBar = null;
        target.doneBtn = null;
        target.noResult = null;
        target.groupMemberMaxcount = null;
        target.viewLay = null;
        target.searchParticipants = null;
        target.leftLay = null;
        target.txtSave = null;

        // After these three removals, the views no longer reach the fragment through their click
        // listeners.
        viewDoneBtn.setOnClickListener(null);
        viewDoneBtn = null;
        viewSearchView.setOnClickListener(null);
        viewSearchView = null;
        viewLeftLay.setOnClickListener(null);
        viewLeftLay = null;
    }
}
