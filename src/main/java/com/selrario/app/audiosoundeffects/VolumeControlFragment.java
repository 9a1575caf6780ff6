/*
 * Shows a bottom sheet with two vertical sliders, one for the source clip and one for the
 * background. The host must call updateVolume and setUpdateVolumeControl before showing it,
 * because initializeViews reads the volumes into the sliders when the view is built and every
 * slider move goes straight to the listener. The volumes survive recreation through the saved
 * state, while the listener is held only in its field.
 */
package com.selrario.app.audiosoundeffects;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.selrario.app.R;
import com.selrario.app.audiosoundeffects.view.BoxedVertical;

public class VolumeControlFragment extends BottomSheetDialogFragment {
    /**
     * Percent values shown on the sliders. They are set by updateVolume and kept through the saved
     * state; slider moves do not update them.
     */
    int sourceVolume;
    int backgroundVolume;
    private UpdateVolumeControl updateVolumeControl;

    static UpdateVolumeControl getUpdateVolumeControl(VolumeControlFragment fragment) {
        return fragment.updateVolumeControl;
    }

    /**
     * Returns this same instance, not a new one.
     */
    public VolumeControlFragment getInstance() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initializeViews(inflater.inflate(R.layout.fragment_volume_control, container, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the saved volumes replace the fields; on first creation, the values from
        // updateVolume stay.
        if (savedInstanceState != null) {
            sourceVolume = savedInstanceState.getInt("SOURCE_VOLUME");
            backgroundVolume = savedInstanceState.getInt("BACKGROUND_VOLUME");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog is cast to BottomSheetDialog, the kind of dialog BottomSheetDialogFragment
        // creates. The sheet opens expanded, and the callback keeps it that way.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setOnKeyListener(new VolumeControlFragment$3(this, dialog));
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().addBottomSheetCallback(new VolumeControlFragment$4(this, dialog.getBehavior()));
    }

    private View initializeViews(View view) {
        BoxedVertical source = view.findViewById(R.id.sourceVolume);
        BoxedVertical background = view.findViewById(R.id.backgroundVolume);
        // The sliders start at the stored volumes. The listeners are attached afterwards, so
        // setting these values never reaches them.
        source.setValue(sourceVolume);
        background.setValue(backgroundVolume);
        source.setOnBoxedPointsChangeListener(new VolumeControlFragment$1(this));
        background.setOnBoxedPointsChangeListener(new VolumeControlFragment$2(this));
        return view;
    }

    public void updateVolume(int volume, int bgVolume) {
        sourceVolume = volume;
        backgroundVolume = bgVolume;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SOURCE_VOLUME", sourceVolume);
        outState.putInt("BACKGROUND_VOLUME", backgroundVolume);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setUpdateVolumeControl(UpdateVolumeControl updateVolumeControl) {
        this.updateVolumeControl = updateVolumeControl;
    }

    /**
     * Implemented by the activity's volume listener: background volume is applied at once to any
     * background player, and source volume is stored for the mix.
     */
    public interface UpdateVolumeControl{
        public void backgroundVolume(int pVolume);
        public void sourceVolume(int pVolume);
    }
}
