/*
 * Looks up the five views of one activity row by their ids and stores each one in the matching
 * field of an ActivitiesAdapter.ViewHolder. unbind sets those fields back to null. The binding
 * keeps its target only until unbind, so unbind can run once: a second call finds the target null
 * and throws IllegalStateException.
 */
package com.pelrovex.soulbook.notifications.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class ActivitiesAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields this binding fills; it is null after unbind, which is how a repeated
     * unbind is detected.
     */
    private ActivitiesAdapter.ViewHolder target;

    @UiThread
    public ActivitiesAdapter$ViewHolder_ViewBinding(ActivitiesAdapter.ViewHolder target, View source) {

        this.target = target;

        // Each lookup is required, so a row layout that lacks one of these ids, or has a view of a
        // different type under it, fails here instead of leaving a null field. The quoted string
        // names the field in that error.
        target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.soulImageFriendProfile, "field 'soulImageFriendProfile'", SoulImageView.class);
        target.textActivityContent = Utils.findRequiredViewAsType(source, R.id.textActivityContent, "field 'textActivityContent'", TextView.class);
        target.activityInfoLay = Utils.findRequiredViewAsType(source, R.id.activityInfoLay, "field 'activityInfoLay'", LinearLayout.class);
        target.textTimeAgo = Utils.findRequiredViewAsType(source, R.id.textTimeAgo, "field 'textTimeAgo'", TextView.class);
        target.rlActivies = Utils.findRequiredViewAsType(source, R.id.rl_activies, "field 'rlActivies'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        ActivitiesAdapter.ViewHolder target = this.target;

        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields are reset, so any later call to unbind stops at the check
        // above.
        this.target = null;

        target.soulImageFriendProfile = null;
        target.textActivityContent = null;
        target.activityInfoLay = null;
        target.textTimeAgo = null;
        target.rlActivies = null;
    }
}
