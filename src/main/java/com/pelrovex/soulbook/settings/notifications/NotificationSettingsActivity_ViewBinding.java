/*
 * Binds the activity's RecyclerView field when constructed and clears it in unbind, after which
 * the binding cannot be used again.
 */
package com.pelrovex.soulbook.settings.notifications;

import lookup.ValueLookup;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
    private NotificationSettingsActivity target;

    @UiThread
    public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target, View source) {
        this.target = target;
        // The view id is picked through an obfuscated lookup value
        int idSelector = ValueLookup.get(737);
        // The id passed depends on idSelector: zero selects R.id.notificationListView, a positive
        // value one fixed id, and a negative value another. findRequiredViewAsType throws if no
        // matching RecyclerView exists in source.
        target.notificationListView = Utils.findRequiredViewAsType(source,
                idSelector >= 0 ? idSelector != 0 ? 710454755 : R.id.notificationListView : -25373372,
                ValueLookup.get("588"), RecyclerView.class);
    }

    @Override
    public void unbind() {
        NotificationSettingsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.notificationListView = null;
    }
}
