/*
 * Concrete data binding for the invite member layout, which wires its views into the superclass
 * fields and tracks pending work with a dirty flag. The constructor maps the view tree into a
 * ten-slot array, passes slots one to nine to the superclass and keeps slot zero as the root, then
 * requests a first rebind. The layout declares no variables or observed fields, so executeBindings
 * only clears the flag and updates no view.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.dorvavio.mobile.R;

public class FragmentInviteMemberBindingImpl extends FragmentInviteMemberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; each view id below is paired with its slot in the array
        // that mapBindings fills, and slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.screenTitle, 3);
        sViewsWithIds.put(R.id.shareCustomLayout, 4);
        sViewsWithIds.put(R.id.inviteWhatsapp, 5);
        sViewsWithIds.put(R.id.inviteTelegram, 6);
        sViewsWithIds.put(R.id.copyInviteLink, 7);
        sViewsWithIds.put(R.id.copyPassCode, 8);
        sViewsWithIds.put(R.id.inviteFriends, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInviteMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentInviteMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on root so it can be
        // found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial all-ones flag value with 1 and schedules a rebind.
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
            // Any nonzero flag means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; any id and value are reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change notification is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
