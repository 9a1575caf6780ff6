/*
 * Shows the four video quality levels as a single-choice dialog. The label array and the value
 * array share indexes, so the tapped row maps straight to its Constants value. The dialog closes
 * on the first tap and passes that value to the listener, if one is set.
 */
package com.pritelor.android.network.util;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pritelor.android.R;
import com.pritelor.android.app.Constants.Constants;

/**
 * The video quality picker of a call: low, medium, high or HD, with the current one checked. The
 * choice is handed to the listener as one of the Constants.RESOLUTION_* values.
 */
public class VideoResolutionPopup extends DialogFragment {

    public interface ResolutionListener {
        void onResolutionSelected(String resolution);
    }

    private String currentResolution;
    private ResolutionListener listener;

    /**
     * The fragment framework needs a no-argument constructor to re-create the dialog. A re-created
     * dialog has no listener and no current value, so HIGH is preselected and a tap only closes
     * it.
     */
    public VideoResolutionPopup() {
    }

    public VideoResolutionPopup(String currentResolution, ResolutionListener listener) {
        this.currentResolution = currentResolution;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] resolutions = {Constants.RESOLUTION_LOW, Constants.RESOLUTION_MEDIUM, Constants.RESOLUTION_HIGH, Constants.RESOLUTION_HD};
        String[] labels = {getString(R.string.low), getString(R.string.medium), getString(R.string.high), getString(R.string.hd)};
        // Index 2 (HIGH) stays selected when currentResolution is null or matches none of the
        // four. For example "medium" in any case selects index 1.
        int checked = 2;
        for (int i = 0; i < resolutions.length; i++) {
            if (resolutions[i].equalsIgnoreCase(currentResolution)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.video_quality)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    // Closes before notifying, so the listener never sees the dialog still open.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onResolutionSelected(resolutions[which]);
                    }
                })
                .create();
    }
}
