/*
 * Binds an already existing CardView-rooted layout whose only required child is a
 * BottomNavigationView with ID navigation. There is no inflate method, so the view tree must exist
 * before bind is called.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.dorvavio.mobile.R;

public final class BottomNavigationBinding implements ViewBinding {
    @NonNull
    private final CardView cardRoot;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    private BottomNavigationBinding(@NonNull CardView cardRoot,
                                    @NonNull BottomNavigationView bottomNavigation) {
        this.cardRoot = cardRoot;
        this.bottomNavigation = bottomNavigation;
    }

    /**
     * Finds the navigation child below view. The root is cast to CardView only after that child is
     * found, so a root of another class raises a ClassCastException rather than the missing-view
     * exception.
     */
    @NonNull
    public static BottomNavigationBinding bind(@NonNull View view) {
        int id = R.id.navigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, id);
        if (bottomNavigation != null) {
            return new BottomNavigationBinding((CardView) view, bottomNavigation);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the CardView that bind received, typed narrower than the interface's View.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return cardRoot;
    }
}
