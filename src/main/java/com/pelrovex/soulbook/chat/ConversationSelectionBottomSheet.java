/*
 * Bottom sheet of actions for a chat conversation. newInstance stores a JSON options string and a
 * screen name in the fragment arguments and keeps the listener in a plain field. onCreate parses
 * those arguments, then onCreateView inflates the layout and lets bindOptions show only the rows
 * the options enable and pick the category row's label. Each row tap notifies the listener, when
 * one is set, and then dismisses the sheet.
 */
package com.pelrovex.soulbook.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvavio.Utils.Logger;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dorvavio.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationSelectionBottomSheet extends BottomSheetDialogFragment {
    //<editor-fold desc="Global variables">
    private ConversationSelectionListener listener;
    /**
     * Null when no options were passed or they failed to parse; bindOptions then uses its default
     * flags.
     */
    private JSONObject optionsJson;
    /**
     * Compared with "TABBED_INBOX", ignoring case, to choose between move and mark wording.
     */
    private String screen;
    //</editor-fold>

    public static ConversationSelectionBottomSheet newInstance(ConversationSelectionListener listener, String options, String screen) {
        // The listener is not placed in the arguments bundle, so it lives only on this instance.
        ConversationSelectionBottomSheet fragment = new ConversationSelectionBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("optionsData", options);
        bundle.putString("screen", screen);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    private View bindOptions(View rootView) {
        RelativeLayout rlDelete = rootView.findViewById(R.id.rlDelete);
        RelativeLayout rlExit = rootView.findViewById(R.id.rlExit);
        RelativeLayout rlMute = rootView.findViewById(R.id.rlMute);
        RelativeLayout rlUnMute = rootView.findViewById(R.id.rlUnMute);
        RelativeLayout rlCatergoryInbox = rootView.findViewById(R.id.rlCategoryInbox);
        TextView tvInboxCategory = rootView.findViewById(R.id.tvInboxCategory);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);
        // The work inbox option stays on unless the options turn it off
        boolean isDeleteEnabled = false, isExitEnabled = false, isMuteEnabled = false, isUnmuteEnabled = false, isWorkInboxEnabled = true, isOtherInboxEnabled = false;
        if (optionsJson != null) {
            try {
                // A missing key leaves only that flag at its default.
                isDeleteEnabled = optionsJson.has("isDeleteEnabled") ? optionsJson.getBoolean("isDeleteEnabled") : isDeleteEnabled;
                isExitEnabled = optionsJson.has("isExitEnabled") ? optionsJson.getBoolean("isExitEnabled") : isExitEnabled;
                isMuteEnabled = optionsJson.has("isMuteEnabled") ? optionsJson.getBoolean("isMuteEnabled") : isMuteEnabled;
                isUnmuteEnabled = optionsJson.has("isUnmuteEnabled") ? optionsJson.getBoolean("isUnmuteEnabled") : isUnmuteEnabled;
                isWorkInboxEnabled = optionsJson.has("isWorkInboxEnabled") ? optionsJson.getBoolean("isWorkInboxEnabled") : isWorkInboxEnabled;
                isOtherInboxEnabled = optionsJson.has("isOtherInboxEnabled") ? optionsJson.getBoolean("isOtherInboxEnabled") : isOtherInboxEnabled;
            } catch (JSONException e) {
                // A value that is not a boolean throws, leaving that flag and every later one at
                // its default while earlier ones keep what was read; for example, a bad
                // isMuteEnabled still lets isDeleteEnabled and isExitEnabled apply.
                e.printStackTrace();
            }
        }
        rlDelete.setVisibility(isDeleteEnabled ? View.VISIBLE : View.GONE);
        rlExit.setVisibility(isExitEnabled ? View.VISIBLE : View.GONE);
        rlMute.setVisibility(isMuteEnabled ? View.VISIBLE : View.GONE);
        rlUnMute.setVisibility(isUnmuteEnabled ? View.VISIBLE : View.GONE);
        // One row serves both inbox categories and is hidden only when neither is enabled.
        rlCatergoryInbox.setVisibility((isWorkInboxEnabled || isOtherInboxEnabled) ? View.VISIBLE : View.GONE);
        // Work wins over other: work enabled gives move_to_work on TABBED_INBOX or mark_work
        // elsewhere; otherwise other enabled gives move_to_others or unmark_work; with neither the
        // text is empty, but the row is already hidden. With no options at all, the defaults leave
        // work enabled, so a non-tabbed screen shows mark_work.
        tvInboxCategory.setText(isWorkInboxEnabled ? (!TextUtils.isEmpty(screen) && screen.equalsIgnoreCase("TABBED_INBOX")) ? getString(R.string.move_to_work) : getString(R.string.mark_work) : isOtherInboxEnabled ? (!TextUtils.isEmpty(screen) && screen.equalsIgnoreCase("TABBED_INBOX")) ? getString(R.string.move_to_others) : getString(R.string.unmark_work) : "");
        rlDelete.setOnClickListener(rlDeleteContent -> onDeleteClicked(rlDeleteContent));
        rlCatergoryInbox.setOnClickListener(rlCategoryInbox -> onCategoryClicked(rlCategoryInbox));
        rlMute.setOnClickListener(rlMuteContent -> onMuteClicked(rlMuteContent));
        rlUnMute.setOnClickListener(rlUnMuteContent -> onUnmuteClicked(rlUnMuteContent));
        rlExit.setOnClickListener(rlExitContent -> onExitClicked(rlExitContent));
        ivClose.setOnClickListener(ivCloseContent -> onCloseClicked(ivCloseContent));
        return rootView;
    }

    //<editor-fold desc="Button click listeners">

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onDeleteClicked(View v) {
        // Each action notifies first and dismisses afterwards, and the dismiss runs even when no
        // listener was given.
        if (listener != null)
            listener.onDeleteConfirmed();
        dismiss();
    }

    private void onCategoryClicked(View v) {
        if (listener != null)
            listener.onCategoryChanged();
        dismiss();
    }

    private void onMuteClicked(View v) {
        if (listener != null)
            listener.onMuteChanged();
        dismiss();
    }

    private void onUnmuteClicked(View v) {
        // Unmute fires the same callback as mute, so the listener decides which state to apply.
        if (listener != null)
            listener.onMuteChanged();
        dismiss();
    }

    private void onExitClicked(View v) {
        if (listener != null)
            listener.onExitConfirmed();
        dismiss();
    }
//</editor-fold>

    //<editor-fold desc="Lifecycle methods">

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String data = bundle.getString("optionsData");
                // An empty or missing options string leaves optionsJson null rather than failing.
                if (!TextUtils.isEmpty(data)) {
                    optionsJson = new JSONObject(data);
                }
                // If the options JSON is malformed, the throw above skips this line and screen
                // stays null, which selects the non-tabbed wording.
                screen = bundle.getString("screen");
            }
        } catch (Exception exception) {
            Logger.logException(exception);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return bindOptions(
                inflater.inflate(R.layout.conversation_selection_bottomsheet, container, false));
    }
//</editor-fold>

    //<editor-fold desc="Interface for Listener">

    public interface ConversationSelectionListener {
        /**
         * Sent from the delete row.
         */
        void onDeleteConfirmed();

        void onExitConfirmed();

        /**
         * Called for both mute and unmute taps, with no argument telling them apart.
         */
        void onMuteChanged();

        /**
         * Sent from the single inbox-category row, whether it is labelled for work or for others.
         */
        void onCategoryChanged();

    }
    //</editor-fold>
}
