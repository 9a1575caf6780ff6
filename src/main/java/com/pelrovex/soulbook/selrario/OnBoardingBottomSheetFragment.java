/*
 * Shows a bottom sheet with a single continue button and reports its closing through a LiveData.
 * The host calls newInstance, shows the sheet and observes getState. Every dismissal path ends in
 * onDismiss, which posts CLOSED.
 */
package com.pelrovex.soulbook.selrario;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dorvavio.mobile.R;

/**
 * The welcome sheet a newly registered user sees on the home screen. Its state turns CLOSED once
 * the sheet is dismissed, so the host can go on with what comes after onboarding.
 */
public class OnBoardingBottomSheetFragment extends BottomSheetDialogFragment {

    public enum STATE {
        CLOSED
    }

    /**
     * Starts with no value, so observers receive nothing until the first dismissal.
     */
    private final MutableLiveData<STATE> state = new MutableLiveData<>();

    public static OnBoardingBottomSheetFragment newInstance() {
        return new OnBoardingBottomSheetFragment();
    }

    public LiveData<STATE> getState() {
        return state;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_bottom_sheet, container, false);
        // The button only dismisses the sheet; the state change happens in onDismiss, so it fires
        // the same way as a swipe or back press.
        view.findViewById(R.id.btnOnBoardingContinue).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The super call runs first so the dialog is already torn down when observers react to
        // CLOSED; setValue is allowed here because onDismiss runs on the main thread.
        super.onDismiss(dialog);
        state.setValue(STATE.CLOSED);
    }
}
