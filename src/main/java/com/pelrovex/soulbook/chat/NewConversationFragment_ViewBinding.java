/*
 * Constructed with the fragment and its root view, it looks up each view by id, casts it to the
 * field's type and writes it into the fragment. Three of these views also get click listeners that
 * call fragment methods: the search icon, the back icon and the create-group row. Those three
 * views are kept here so unbind can detach the listeners later. unbind empties the fragment's
 * fields and may run only once per binding.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.dorvavio.mobile.R;

/**
 * Binds the views and click handlers of NewConversationFragment by id and clears them again in
 * unbind.
 */
public class NewConversationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private NewConversationFragment target;

    /**
     * The clickable views are held only so that unbind can remove their listeners after the
     * fragment's fields are already null.
     */
    private View viewSearchView;

    private View viewImgBack;

    private View viewCreateGroupLay;

    @UiThread
    public NewConversationFragment_ViewBinding(final NewConversationFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time when the id is absent from source, and the quoted
        // text names the field in that error.
        target.svConversation = Utils.findRequiredViewAsType(source, R.id.sv_conversation, "field 'svConversation'", SearchView.class);
        // The search icon is looked up once; the same view is cast into the field and given the
        // listener.
        view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'searchViewAction'");
        target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", ImageView.class);
        viewSearchView = view;
        // DebouncingOnClickListener drops taps that arrive right after one it has just handled, so
        // the fragment method runs once per quick burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchViewAction();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.participantsList = Utils.findRequiredViewAsType(source, R.id.participants_list, "field 'participantsList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'goBack'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBack();
            }
        });
        target.textToolBarTitle = Utils.findRequiredViewAsType(source, R.id.textToolBarTitle, "field 'textToolBarTitle'", TextView.class);
        target.noFriends = Utils.findRequiredViewAsType(source, R.id.no_friends, "field 'noFriends'", TextView.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        target.viewLay = Utils.findRequiredViewAsType(source, R.id.viewLay, "field 'viewLay'", LinearLayout.class);
        target.dialogDivider = Utils.findRequiredViewAsType(source, R.id.dialogDivider, "field 'dialogDivider'", View.class);
        view = Utils.findRequiredView(source, R.id.create_group_lay, "field 'createGroupLay' and method 'addGroupView'");
        target.createGroupLay = Utils.castView(view, R.id.create_group_lay, "field 'createGroupLay'", LinearLayout.class);
        viewCreateGroupLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addGroupView();
            }
        });
        target.tvNoContacts = Utils.findRequiredViewAsType(source, R.id.tvNoContacts, "field 'tvNoContacts'", TextView.class);
        target.leftLay = Utils.findRequiredViewAsType(source, R.id.leftLay, "field 'leftLay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewConversationFragment target = this.target;
        // Clearing target before the fields means a second call finds null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svConversation = null;
        target.searchView = null;
        target.progressBar = null;
        target.participantsList = null;
        target.imgBack = null;
        target.textToolBarTitle = null;
        target.noFriends = null;
        target.navigation = null;
        target.viewLay = null;
        target.dialogDivider = null;
        target.createGroupLay = null;
        target.tvNoContacts = null;
        target.leftLay = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold the fragment.
        viewSearchView.setOnClickListener(null);
        viewSearchView = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewCreateGroupLay.setOnClickListener(null);
        viewCreateGroupLay = null;
    }
}
