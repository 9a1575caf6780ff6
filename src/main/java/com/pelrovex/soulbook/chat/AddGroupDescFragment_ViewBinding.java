/*
 * Connects AddGroupDescFragment to its layout for ButterKnife. The constructor finds each required
 * view in the source view and stores it in the fragment's fields. It also attaches debounced click
 * listeners that call onSave and onBackClicked. unbind reverses this exactly once, clearing the
 * fields and the listeners.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class AddGroupDescFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AddGroupDescFragment target;

    private View saveView;

    private View backView;

    @UiThread
    public AddGroupDescFragment_ViewBinding(final AddGroupDescFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time if the layout lacks the id, rather than leaving the
        // field null.
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSave'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        saveView = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap cannot start two save
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSave();
            }
        });
        target.descCounter = Utils.findRequiredViewAsType(source, R.id.desc_counter, "field 'descCounter'", TextView.class);
        // chatBack only gets a click handler, not a field, so it is kept in backView just so
        // unbind can detach it.
        view = Utils.findRequiredView(source, R.id.chatBack, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddGroupDescFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDesc = null;
        target.tvSave = null;
        target.descCounter = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // click handlers.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
