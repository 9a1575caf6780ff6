/*
 * Shows a cancelable, untitled dialog that lists the supported languages and reports the chosen
 * one to an AppLanguageSelectionListener. newInstance keeps the listener only in a field and puts
 * the splash-screen flag in the arguments. onCreate reads that flag, and onCreateView builds the
 * list through setupViews, passing the preselected value to LanguageSelectionAdapter. The
 * adapter's taps only record a value here, and the listener hears of it when the select button is
 * pressed. Dismissal is relayed to the listener while the host activity is not finishing.
 */
package com.pelrovex.soulbook.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pelrovex.soulbook.dashboard.adapter.LanguageSelectionAdapter;
import com.pelrovex.soulbook.util.LocaleUtils;

import in.dorvavio.mobile.R;

import java.util.Arrays;

public class LanguageDialogFragment extends DialogFragment implements LanguageSelectionAdapter.LanguageSelectionListener {

    private AppLanguageSelectionListener listener;
    /**
     * -1 means nothing chosen yet. The select button passes this value on unchanged if no tap
     * replaces it.
     */
    private int initialLanguageIndex = -1;
    private int selectedLanguageIndex = -1;
    private Button selectButton;
    private RecyclerView recyclerView;
    private Activity activity;
    private boolean splashScreenMode;

    public interface AppLanguageSelectionListener {
        void onLanguageSelected(int selectedLanguageIndex);
        void onDialogDismissed();
    }

    public static LanguageDialogFragment newInstance(AppLanguageSelectionListener listener, boolean splashScreen) {
        LanguageDialogFragment languageDialogFragment = new LanguageDialogFragment();
        languageDialogFragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSplashScreen", splashScreen);
        languageDialogFragment.setArguments(bundle);
        return languageDialogFragment;
    }

    /**
     * In normal mode the preselection is whatever LocaleUtils reports, and selectedLanguageIndex
     * copies it only when it is above -1. In splash mode both fields are forced to 0. The select
     * button is enabled in both modes. The same value seeds the adapter, which looks it up among
     * the language ids rather than treating it as a row position.
     */
    private View setupViews(View rootView) {
        selectButton = rootView.findViewById(R.id.btnSelect);
        recyclerView = rootView.findViewById(R.id.rvLanguages);
        selectButton.setOnClickListener(view -> onSelectClicked(view));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, toggling a radio button redraws the row in place instead of
        // cross-fading it.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(true);
        if (!splashScreenMode) {
            selectButton.setEnabled(true);
            initialLanguageIndex = LocaleUtils.getInstance().getLanguageIndex();
            if (initialLanguageIndex > -1) {
                selectedLanguageIndex = initialLanguageIndex;
            }
        } else {
            initialLanguageIndex = 0;
            selectedLanguageIndex = 0;
            selectButton.setEnabled(true);
        }
        LanguageSelectionAdapter languageSelectionAdapter = new LanguageSelectionAdapter(getActivity(), initialLanguageIndex, this, Arrays.asList(getActivity().getResources().getStringArray(R.array.supporting_languages)));
        recyclerView.setAdapter(languageSelectionAdapter);
        languageSelectionAdapter.notifyDataSetChanged();

        return rootView;
    }

    /**
     * Without a listener nothing is sent. The dialog is not dismissed here in either case.
     */
    private void onSelectClicked(View view) {
            if (listener != null) {
                listener.onLanguageSelected(selectedLanguageIndex);
            }
    }

    @Override
    public void onLanguageSelected(int selectedLanguageIndex) {
        this.selectedLanguageIndex = selectedLanguageIndex;
        selectButton.setEnabled(true);
    }

    public void setListener(AppLanguageSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity. onDismiss later uses it to skip the
        // callback while that activity is finishing.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_thee);
        setCancelable(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments or a missing key default to normal, non-splash mode.
            splashScreenMode = bundle.getBoolean("isSplashScreen", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves the inflated layout to supply the visible
            // background. Android requires requestFeature to be called before the dialog's content
            // is set.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return setupViews(inflater.inflate(R.layout.fragment_language_dialog, container, false));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (activity !=null && !activity.isFinishing()) {
            if (listener != null) {
                listener.onDialogDismissed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
