/*
 * Wires ChatMediaSettingsActivity's two toggle switches to the views with matching ids in a given
 * view tree, and detaches them again on unbind. The constructor is marked for the UI thread and
 * needs a fully inflated view. unbind works only once, because the first call clears the target
 * and a second call throws.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class ChatMediaSettingsActivity_ViewBinding implements Unbinder {
    private ChatMediaSettingsActivity target;

    @UiThread
    public ChatMediaSettingsActivity_ViewBinding(ChatMediaSettingsActivity chatMediaSettingsActivity, View view) {
        this.target = chatMediaSettingsActivity;
        chatMediaSettingsActivity.cameraToggleNotification = (SwitchCompat) Utils.findRequiredViewAsType(view, R.id.cameraToggleNotification, "field 'cameraToggleNotification'", SwitchCompat.class);
        chatMediaSettingsActivity.downloadToggleNotification = (SwitchCompat) Utils.findRequiredViewAsType(view, R.id.downloadToggleNotification, "field 'downloadToggleNotification'", SwitchCompat.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ChatMediaSettingsActivity chatMediaSettingsActivity = this.target;
        if (chatMediaSettingsActivity != null) {
            this.target = null;
            chatMediaSettingsActivity.cameraToggleNotification = null;
            chatMediaSettingsActivity.downloadToggleNotification = null;
            return;
        }
        // Reached only on a repeated unbind, after the target has already been set to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
