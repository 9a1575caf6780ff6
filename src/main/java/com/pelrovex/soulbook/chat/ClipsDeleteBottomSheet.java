/*
 * Bottom sheet fragment that holds a ClipsData, a layout, an Activity and an AlertDialog. All of
 * its lifecycle and view work runs in methods bound to the squid library. The static block loads
 * that library when the class initializes. That must happen before any native method runs, or the
 * call fails with UnsatisfiedLinkError. The short-named static methods take either a sheet or a
 * String input.
 */
package com.pelrovex.soulbook.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.selrario.app.database.model.ClipsData;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ClipsDeleteBottomSheet extends BottomSheetDialogFragment {

    private ClipsData clipsData;
    private RelativeLayout layout;
    private Activity activity;
    private AlertDialog alertDialog;

    // Method bodies are provided by the native library.
    static {
        System.loadLibrary("squid");
    }

    /**
     * The system needs a public no-argument constructor to recreate the fragment after process or
     * state loss. Add no required arguments here.
     */
    public ClipsDeleteBottomSheet() {
    }

    static native ClipsData g2(ClipsDeleteBottomSheet sheet);

    static native Activity h2(ClipsDeleteBottomSheet sheet);

    static native AlertDialog i2(ClipsDeleteBottomSheet sheet);

    static native void j2(ClipsDeleteBottomSheet sheet);

    public static native ClipsDeleteBottomSheet l2(String clipInput);

    @Override
    public native void onAttach(Context context);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native View initializeViews(View view);

    private native void k2();

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);
}
