package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evrilor.chatsdk.messaging.database.model.SelraRioMessage;

/**
 * Bottom sheet that holds an SelraRioMessage and two layouts. Its view creation and setup run in
 * native methods, so the library must load before any of them is called.
 */
public class SelraRioShareBottomSheet extends BottomSheetDialogFragment {

    private SelraRioMessage selraRioMessage;
    RelativeLayout firstLayout, secondLayout;

    // Method bodies are provided by the native library.
    static {
        System.loadLibrary("squid");
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public SelraRioShareBottomSheet() {
    }

    static native SelraRioMessage g2(SelraRioShareBottomSheet sheet);

    public static native SelraRioShareBottomSheet h2(String input);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private native View initializeViews(View view);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);
}
