/*
 * Concrete data binding for the top bar layout, whose root is itself the AppBarLayout. mapBindings
 * fills eleven slots, the root in slot 0 and ten ids in the rest, and the private constructor
 * casts each slot into the base class's fields. There are no binding variables, so the dirty flag
 * only records that a rebind was requested, and executeBindings just clears it.
 */
package com.pelrovex.soulbook.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.dorvavio.mobile.R;

public class LayoutTopActionbarBindingImpl extends LayoutTopActionbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Covers slots 1 to 10 only; slot 0 is reserved for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivProfile, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.no_internet_container, 4);
        sViewsWithIds.put(R.id.no_internet_progress_bar, 5);
        sViewsWithIds.put(R.id.waiting_for_internet, 6);
        sViewsWithIds.put(R.id.textToolBarTitle, 7);
        sViewsWithIds.put(R.id.toolbar_progress_bar, 8);
        sViewsWithIds.put(R.id.edit_image_view, 9);
        sViewsWithIds.put(R.id.actionBar_separator, 10);
    }

    public LayoutTopActionbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is the root slot plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutTopActionbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken in the base constructor's parameter order, not in numeric order. For
        // example, bindings[7] becomes textToolBarTitle, bindings[3] toolbarTitle and bindings[6]
        // waitingForInternet; all three are TextViews, so a wrong index would still compile.
        // bindings[0], the root, becomes appBarLayout.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // There is no separate root field, so the root's tag is cleared through appBarLayout,
        // which holds the root from slot 0.
        this.appBarLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
