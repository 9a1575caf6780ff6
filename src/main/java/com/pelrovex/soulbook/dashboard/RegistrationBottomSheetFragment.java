/*
 * Bottom-sheet dialog offering login or sign-up to a visitor. Each button dismisses the sheet and
 * opens FullscreenActivity or RegisterationActivity through ActivityStarter, while the close icon
 * also clears the stored pending registration. The terms line is assembled from string resources
 * into one spannable text with tappable terms and privacy links, which open in a custom tab and
 * log an analytics event. Every dismissal refreshes the unread badge on the host activity's
 * navigation bar.
 */
package com.pelrovex.soulbook.dashboard;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvavio.Utils.Logger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.menu.NavigationBarTracker;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.registration.RegisterationActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.CustomTabHelper;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

public class RegistrationBottomSheetFragment extends BottomSheetDialogFragment {

    private TextView termsText;
    private Button loginButton;
    private Button signUpButton;
    private ImageView closeButton;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog or its window can be absent at this point, so both are checked. A transparent
        // background lets the layout's own shape show, and the title bar is removed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return initializeViews(inflater.inflate(R.layout.fragment_registration_bottom_sheet, container, false));
    }

    /**
     * Looks up the four views and wires their clicks, then returns the same root view so
     * onCreateView can hand it back.
     */
    private View initializeViews(View rootView) {
        closeButton = rootView.findViewById(R.id.ivClose);
        loginButton = rootView.findViewById(R.id.btnLogin);
        termsText = rootView.findViewById(R.id.tvTerms);
        signUpButton = rootView.findViewById(R.id.btnSignUp);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the pending registration before dismissing; the
                // login and sign-up buttons leave it untouched.
                SharedPreferenceUtil.getInstance().setPendingRegistration(null);
                dismiss();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first also triggers onDismiss and its badge update before the next
                // screen starts.
                dismiss();
                launchFullscreenActivity(RegistrationBottomSheetFragment.this);
            }

        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                launchRegistrationActivity(RegistrationBottomSheetFragment.this);
            }
        });
        return rootView;
    }

    /**
     * Static forwarders to the private start methods, called from the anonymous listeners with the
     * fragment instance.
     */
    static void launchFullscreenActivity(RegistrationBottomSheetFragment registrationBottomSheetFragment) {
        registrationBottomSheetFragment.startFullscreenActivity();
    }

    static void launchRegistrationActivity(RegistrationBottomSheetFragment registrationBottomSheetFragment) {
        registrationBottomSheetFragment.startRegistrationActivity();
    }

    private void startFullscreenActivity() {
        // ActivityStarter receives the host activity returned by getActivity at click time.
        new ActivityStarter(getActivity()).startScreen(FullscreenActivity.class);
    }

    private void startRegistrationActivity() {
        new ActivityStarter(getActivity()).startScreen(RegisterationActivity.class);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A new tracker is created on each dismissal and updates the unread badge for the host
        // activity.
        NavigationBarTracker navigationBarTracker = new NavigationBarTracker();
        navigationBarTracker.updateUnreadBadge(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while building the terms text is logged instead of rethrown, so the sheet
        // still shows.
        try {
            if (getActivity() != null) {
                // The text is built as: terms intro, space, terms link, space, "and" text, space,
                // privacy link, space, agree text.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString str = new SpannableString(getString(R.string.register_terms_txt));
                builder.append(str);
                SpannableString ssTerms = new SpannableString(getString(R.string.register_terms));
                // The span covers the whole terms string, so a tap anywhere on it opens the page
                // and records the analytics event.
                ssTerms.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Uri uri = Uri.parse("https://www.app.example/assets/terms-and-conditions.html");
                        CustomTabHelper helper = new CustomTabHelper(getActivity());
                        helper.openUrl(uri);
                        AnalyticsManager.getInstance().trackEvent("Registration", "REG_TERMS_AND_CONDITIONS_SCREEN");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        // This draws the link in colorPrimary without the default underline.
                        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
                        textPaint.setUnderlineText(false);
                    }
                }, 0, ssTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(ssTerms);
                builder.append(" ");
                SpannableString ssAnd = new SpannableString(getString(R.string.and_scope));
                builder.append(ssAnd);
                builder.append(" ");
                SpannableString ssPrivacy = new SpannableString(getString(R.string.privacy_policy));
                ssPrivacy.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Uri uri = Uri.parse("https://www.app.example//assets/privacy-policy.html");
                        CustomTabHelper helper = new CustomTabHelper(getActivity());
                        helper.openUrl(uri);
                        AnalyticsManager.getInstance().trackEvent("Registeration", "REG_PRIVACY_POLICY_SCREEN");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint textPaint) {
                        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
                        textPaint.setUnderlineText(false);
                    }
                }, 0, ssPrivacy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(ssPrivacy);
                builder.append(" ");
                SpannableString ssAgree = new SpannableString(getString(R.string.agree_txt));
                // The closing agree text is drawn in black.
                ssAgree.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ssAgree.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(ssAgree);
                termsText.setText(builder, TextView.BufferType.SPANNABLE);
                // Without LinkMovementMethod, taps on the ClickableSpans would not reach their
                // onClick handlers.
                termsText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            // Logger.logException records the failure, and termsText keeps whatever text it held
            // before.
            Logger.logException(e);
        }
    }
}
