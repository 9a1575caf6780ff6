/*
 * Holds typed references to six child views of a RelativeLayout root, found by the static bind
 * method and kept in public final fields. bind looks up each id in turn and stops at the first one
 * that finds no view, throwing a NullPointerException with that id's resource name; getRoot
 * returns the root itself. Four fields take names that differ from their ids, so the id constants
 * in bind are the ones to match against the layout.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrovex.soulbook.chat.view.SoulGiphyView;
import com.ui.chat.messages.MessageInput;

import in.dorvavio.mobile.R;

@SuppressWarnings("unused")
public final class LayoutinputchatdetailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final LinearLayout exitGroupLayout;

    @NonNull
    public final MessageInput messageInput;

    @NonNull
    public final RelativeLayout inputLayout;

    @NonNull
    public final LinearLayout messageRestrictionGroupLayout;

    @NonNull
    public final SoulGiphyView soulGiphyGridView;

    private LayoutinputchatdetailBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView errorMessage, @NonNull LinearLayout exitGroupLayout,
            @NonNull MessageInput messageInput, @NonNull RelativeLayout inputLayout,
            @NonNull LinearLayout messageRestrictionGroupLayout,
            @NonNull SoulGiphyView soulGiphyGridView) {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.exitGroupLayout = exitGroupLayout;
        this.messageInput = messageInput;
        this.inputLayout = inputLayout;
        this.messageRestrictionGroupLayout = messageRestrictionGroupLayout;
        this.soulGiphyGridView = soulGiphyGridView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup's result is cast unchecked, so a view of the wrong type fails with
     * ClassCastException at the assignment rather than with the missing-view message. id is set
     * before each lookup, so the break after a null leaves it naming the missing view.
     */
    @NonNull
    public static LayoutinputchatdetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.exitGroupLay;
            LinearLayout exitGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (exitGroupLayout == null) {
                break missingId;
            }

            id = R.id.input;
            MessageInput messageInput = ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.inputLay;
            RelativeLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.messageRestrictionGroupLay;
            LinearLayout messageRestrictionGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageRestrictionGroupLayout == null) {
                break missingId;
            }

            id = R.id.soulGiphyGridView;
            SoulGiphyView soulGiphyGridView = ViewBindings.findChildViewById(rootView, id);
            if (soulGiphyGridView == null) {
                break missingId;
            }

            // The root is cast without a check, so bind must be given a RelativeLayout; unlike the
            // children, it is never looked up.
            return new LayoutinputchatdetailBinding((RelativeLayout) rootView, errorMessage,
                    exitGroupLayout, messageInput, inputLayout, messageRestrictionGroupLayout,
                    soulGiphyGridView);
        }
        // Only reached through a break, with id holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
