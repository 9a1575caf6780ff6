package com.selrario.app.audiosoundeffects;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with separate source and background volume controls. It reports changes through
 * UpdateVolumeControl.
 */
public class VolumeControlFragment extends BottomSheetDialogFragment {
    /**
     * Initial slider values, set through updateVolume before the sheet is shown.
     * onSaveInstanceState keeps them across recreation.
     */
    int sourceVolume;
    int backgroundVolume;
    private UpdateVolumeControl updateVolumeControl;

    static {
        System.loadLibrary("squid");
    }

    /**
     * Static accessor that lets the inner listeners reach the private updateVolumeControl.
     */
    static native UpdateVolumeControl g2(VolumeControlFragment fragment);

    public native VolumeControlFragment getInstance();

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    private native View initializeViews(View view);

    /**
     * Sets the source volume and the background volume together.
     */
    public native void updateVolume(int volume, int bgVolume);

    @Override
    public native void onSaveInstanceState(Bundle outState);

    @Override
    public native void onDismiss(DialogInterface dialog);

    public native void setUpdateVolumeControl(UpdateVolumeControl updateVolumeControl);

    /**
     * Implemented by the host to apply each slider's value. Each slider has its own callback.
     */
    public interface UpdateVolumeControl{
        public void backgroundVolume(int pVolume);
        public void sourceVolume(int pVolume);
    }
}
