/*
 * Looks up the ten views of one connection-request row by their ids and stores each one in the
 * matching field of a NotificationsConnectAdapter.ViewHolder. unbind sets them back to null. Two
 * fields are bound from ids with different names: connectionAction comes from ll_action and
 * requestAction from request_action. unbind can run once, because the stored target is cleared
 * first and a second call finds it null and throws IllegalStateException.
 */
package com.pelrovex.soulbook.notifications.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class NotificationsConnectAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields this binding fills; it is null after unbind.
     */
    private NotificationsConnectAdapter.ViewHolder target;

    @UiThread
    public NotificationsConnectAdapter$ViewHolder_ViewBinding(NotificationsConnectAdapter.ViewHolder target, View source) {

        this.target = target;

        // Each lookup is required, so a layout missing one of these ids, or holding the wrong view
        // type under it, fails here. The quoted name is used in that error.
        target.relConnectContainer = Utils.findRequiredViewAsType(source, R.id.relConnectContainer, "field 'relConnectContainer'", RelativeLayout.class);
        target.soulImageFriendProfile = Utils.findRequiredViewAsType(source, R.id.soulImageFriendProfile, "field 'soulImageFriendProfile'", SoulImageView.class);
        target.txtFriendName = Utils.findRequiredViewAsType(source, R.id.txtFriendName, "field 'txtFriendName'", TextView.class);
        target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tvHandle, "field 'tvHandle'", TextView.class);
        target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btnAccept, "field 'btnAccept'", Button.class);
        target.btnIgnore = Utils.findRequiredViewAsType(source, R.id.btnIgnore, "field 'btnIgnore'", Button.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
        target.btnBlock = Utils.findRequiredViewAsType(source, R.id.btnBlock, "field 'btnBlock'", Button.class);
        target.connectionAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'connectionAction'", LinearLayout.class);
        target.requestAction = Utils.findRequiredViewAsType(source, R.id.request_action, "field 'requestAction'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        NotificationsConnectAdapter.ViewHolder target = this.target;

        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields are reset, so any later call to unbind stops at the check
        // above.
        this.target = null;

        target.relConnectContainer = null;
        target.soulImageFriendProfile = null;
        target.txtFriendName = null;
        target.tvHandle = null;
        target.btnAccept = null;
        target.btnIgnore = null;
        target.btnCancel = null;
        target.btnBlock = null;
        target.connectionAction = null;
        target.requestAction = null;
    }
}
