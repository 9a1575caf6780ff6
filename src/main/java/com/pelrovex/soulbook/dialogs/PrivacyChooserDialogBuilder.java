/*
 * Builds a list dialog of the privacy_setting_values entries with a Cancel button and records
 * which entry was tapped. The host calls showWithDismissListener, then reads isAwaitingChoice,
 * getSelectedPosition and getSelectedValue.
 */
package com.pelrovex.soulbook.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import in.dorvavio.mobile.R;

public class PrivacyChooserDialogBuilder extends AlertDialog.Builder {

    /**
     * Set true when the dialog is shown and false once an item is tapped; it stays true if the
     * dialog closes through Cancel without a tap.
     */
    private boolean awaitingChoice;
    private int selectedIndex;

    public PrivacyChooserDialogBuilder(Context context) {
        super(context);

        setItems(R.array.privacy_setting_values, new ClickListener());
        setNegativeButton(R.string.cancel, new Dismisser());
    }

    public int getSelectedPosition() {
        // One-based, so tapping the first entry (which = 0) gives 1; before any tap selectedIndex
        // is 0, so this also returns 1.
        return selectedIndex + 1;
    }

    public String getSelectedValue() {
        return getContext().getResources().getStringArray(R.array.privacy_setting_values)[selectedIndex];
    }

    public boolean isAwaitingChoice() {
        return awaitingChoice;
    }

    public void showWithDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        awaitingChoice = true;
        setOnDismissListener(onDismissListener);
        show();
    }

    class ClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            awaitingChoice = false;
            selectedIndex = which;
        }
    }
}
