/*
 * Concrete binding for the playing card: it locates the layout's views, keeps a dirty-flag word,
 * and copies fields of the current ClipsData into the seek bar and three text views. setClipsData
 * and invalidateAll set a flag and call requestRebind, and the binding framework later runs
 * executeBindings. That method takes and clears the flags under the object lock, then pushes the
 * values. Bit 0x1 marks a changed ClipsData and bit 0x2 marks a full refresh; either one rewrites
 * all four views.
 */
package com.selrario.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selrario.app.BR;
import com.selrario.app.R;

public class AudioclipPlayingCardBindingImpl extends AudioclipPlayingCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with plain ids get fixed slots 5 to 9. Slots 0 to 4 hold the root and the four
        // views with bound expressions, which mapBindings finds through their binding tags.
        sViewsWithIds.put(R.id.rlActions, 5);
        sViewsWithIds.put(R.id.ivAction, 6);
        sViewsWithIds.put(R.id.ivNextClip, 7);
        sViewsWithIds.put(R.id.progressIndicator, 8);
        sViewsWithIds.put(R.id.ivProfile, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    public AudioclipPlayingCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: indexes 0 to 9 cover the root plus the nine views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AudioclipPlayingCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the placeholder tags on the root and the tagged views once they are mapped.
        // setRootTag then records this binding on the root so it can be found from the view.
        this.mboundView0.setTag(null);
        this.seekClipsPlayProgress.setTag(null);
        this.tvChannelName.setTag(null);
        this.tvClipDesc.setTag(null);
        this.tvTimeRemainingPlaying.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views show the initial state, which is a null ClipsData
        // until setClipsData runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only the clipsData variable id is accepted; for any other id nothing is stored and false
        // is returned.
        if (BR.clipsData == variableId) {
            setClipsData((com.selrario.app.database.model.ClipsData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClipsData(@Nullable com.selrario.app.database.model.ClipsData ClipsData) {
        this.mClipsData = ClipsData;
        synchronized(this) {
            // Sets the flag under the same lock executeBindings uses, so a change made after a
            // pass has taken its snapshot is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that clipsData changed; requestRebind then queues the
        // view update.
        notifyPropertyChanged(BR.clipsData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Example: calling invalidateAll and then setClipsData before a frame leaves 0x3. The
            // snapshot takes 0x3 and resets the field to 0, and since 0x3 & 0x3 is nonzero, all
            // views are bound in one pass.
            mDirtyFlags = 0;
        }
        java.lang.String clipsDataDurationstring = null;
        com.selrario.app.database.model.ClipsData clipsData = mClipsData;
        int clipsDataCurrentProgressInt = 0;
        com.selrario.app.database.model.ChannelProfileData clipsDataChannelProfileData = null;
        java.lang.String clipsDataName = null;
        java.lang.String clipsDataDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // When clipsData is null the locals keep their defaults, so progress becomes 0 and
                // all three texts receive null. The channel name is also null when
                // channelProfileData is null.
                if (clipsData != null) {
                    // read clipsData.durationstring
                    clipsDataDurationstring = clipsData.getDurationstring();
                    // read clipsData.channelProfileData
                    clipsDataChannelProfileData = clipsData.getChannelProfileData();
                    // read clipsData.description
                    clipsDataDescription = clipsData.getDescription();
                    // read clipsData.currentProgressInt
                    clipsDataCurrentProgressInt = clipsData.getCurrentProgressInt();
                }


                if (clipsDataChannelProfileData != null) {
                    // read clipsData.channelProfileData.name
                    clipsDataName = clipsDataChannelProfileData.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Seek bar progress takes currentProgressInt unchanged, so its scale must match the
            // SeekBar's max set in the layout.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekClipsPlayProgress, clipsDataCurrentProgressInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChannelName, clipsDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvClipDesc, clipsDataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeRemainingPlaying, clipsDataDurationstring);
        }
    }
}
