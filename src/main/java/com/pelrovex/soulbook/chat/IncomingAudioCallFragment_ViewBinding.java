/*
 * Looks up each view of IncomingAudioCallFragment's layout in the root view, stores it in the
 * fragment's field and, for the clickable ones, installs debounced listeners that call the
 * fragment's handlers. ButterKnife.bind in the fragment constructs this class; unbind() reverses
 * it by nulling the fields and removing the listeners. Each id comes from a three-way choice on an
 * integer: a positive value picks the first id, zero the second and a negative value the third. A
 * lookup that finds no view throws, naming the view with the description string read from
 * ValueLookup.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lookup.ValueLookup;

import in.dorvavio.mobile.R;

/**
 * Binds the fragment's views and click handlers from the root view; unbind() clears them.
 */
public class IncomingAudioCallFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    private IncomingAudioCallFragment target;
    /**
     * Clickable views kept so unbind can remove their listeners.
     */
    private View loadSpeakerView;
    private View micControlView;

    private View answerActionView;
    private View declineOptionView;
    private View converseViewView;
    /**
     * Holds the view whose click calls onBackView.
     */
    private View inviteFriendsView;
    private View endCallActionView;

    @UiThread
    public IncomingAudioCallFragment_ViewBinding(final IncomingAudioCallFragment target, View source) {
        this.target = target;
        // Each view id is picked by a value read from ValueLookup.
        int userNameSelector = ValueLookup.get(331);
        // Only selector 0 yields R.id.userName; other values yield a literal id.
        target.userName = Utils.findRequiredViewAsType(source,
                userNameSelector >= 0 ? userNameSelector != 0 ? 1631310937 : R.id.userName : -9307268,
                ValueLookup.get("124"), TextView.class);
        int userImageSelector = ValueLookup.get(332);
        // Positive yields R.id.userImage, zero R.id.wecome_note, negative R.id.user_name.
        target.userImage = Utils.findRequiredViewAsType(source,
                userImageSelector >= 0 ? userImageSelector != 0 ? R.id.userImage : R.id.wecome_note : R.id.user_name,
                ValueLookup.get("123"), ImageView.class);
        int callAnsweredSelector = ValueLookup.get(333);
        // Positive yields R.id.callAnsweredLay, zero an id from the Butterknife library, negative
        // a literal id.
        target.callAnsweredLay = Utils.findRequiredViewAsType(source,
                callAnsweredSelector >= 0 ? callAnsweredSelector != 0 ? R.id.callAnsweredLay : butterknife.R.id.action_text : 26313112,
                ValueLookup.get("275"), LinearLayout.class);
        int answerCallSelector = ValueLookup.get(334);
        // Zero yields R.id.answercallLay, positive R.id.bottom_bar, negative an id from another
        // package's R class.
        target.answercallLay = Utils.findRequiredViewAsType(source,
                answerCallSelector >= 0 ? answerCallSelector != 0 ? R.id.bottom_bar : R.id.answercallLay
                : com.selrario.app.R.id.buttonUploadFromDevice, ValueLookup.get("276"), LinearLayout.class);
        int callInitiateSelector = ValueLookup.get(335);
        // Negative yields R.id.callInitiateLay, positive R.id.audioSendButton, zero a literal id.
        target.callInitiateLay = Utils.findRequiredViewAsType(source,
                callInitiateSelector >= 0 ? callInitiateSelector != 0 ? R.id.audioSendButton : 193760195 : R.id.callInitiateLay,
                ValueLookup.get("277"), LinearLayout.class);
        int optionSelector = ValueLookup.get(336);
        // Negative yields R.id.optionLay; other values yield a literal id.
        target.optionLay = Utils.findRequiredViewAsType(source,
                optionSelector >= 0 ? optionSelector != 0 ? 2064017645 : 16269948 : R.id.optionLay,
                ValueLookup.get("278"), LinearLayout.class);
        int loadSpeakerSelector = ValueLookup.get(337);
        int loadSpeakerId;
        // Zero yields R.id.loadSpeaker, positive R.id.loader, negative
        // R.id.ll_account_delete_container.
        if (loadSpeakerSelector >= 0) {
            if (loadSpeakerSelector != 0) {
                loadSpeakerId = R.id.loader;
            } else {
                loadSpeakerId = R.id.loadSpeaker;
            }
        } else {
            loadSpeakerId = R.id.ll_account_delete_container;
        }
        // findRequiredView and then castView, with the same id, keep the plain View for the
        // listener and for unbind while the field gets it typed.
        View loadSpeakerButton = Utils.findRequiredView(source, loadSpeakerId, ValueLookup.get("279"));
        target.loadSpeaker = Utils.castView(loadSpeakerButton, loadSpeakerId, ValueLookup.get("280"), ImageView.class);
        loadSpeakerView = loadSpeakerButton;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the current one, so a double tap calls the handler once.
        loadSpeakerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loadSpeakerAction();
            }
        });
        int micControlSelector = ValueLookup.get(338);
        int micControlId;
        // Negative yields R.id.micControl; other values yield a literal id.
        if (micControlSelector >= 0) {
            if (micControlSelector != 0) {
                micControlId = -21748604;
            } else {
                micControlId = -36124800;
            }
        } else {
            micControlId = R.id.micControl;
        }
        View micControlButton = Utils.findRequiredView(source, micControlId, ValueLookup.get("281"));
        target.micControl = Utils.castView(micControlButton, micControlId, ValueLookup.get("282"), ImageView.class);
        micControlView = micControlButton;
        micControlButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.micControlAction();
            }
        });
        int answerActionSelector = ValueLookup.get(339);
        int answerActionId;
        // Zero yields R.id.answerAction, positive a literal id, negative R.id.bottom_bar.
        if (answerActionSelector >= 0) {
            if (answerActionSelector != 0) {
                answerActionId = 1065680989;
            } else {
                answerActionId = R.id.answerAction;
            }
        } else {
            answerActionId = R.id.bottom_bar;
        }
        View answerActionButton = Utils.findRequiredView(source, answerActionId, ValueLookup.get("283"));
        target.answerAction = Utils.castView(answerActionButton, answerActionId, ValueLookup.get("284"), ImageView.class);
        answerActionView = answerActionButton;
        answerActionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.answerAction();
            }
        });
        int declineSelector = ValueLookup.get(340);
        int declineId;
        // Negative yields R.id.decline, positive an id from another package's R class, zero a
        // literal id.
        if (declineSelector >= 0) {
            if (declineSelector != 0) {
                declineId = com.selrario.app.R.id.btn_record;
            } else {
                declineId = 8993089;
            }
        } else {
            declineId = R.id.decline;
        }
        View declineButton = Utils.findRequiredView(source, declineId, ValueLookup.get("285"));
        target.declineOption = Utils.castView(declineButton, declineId, ValueLookup.get("286"), ImageView.class);
        declineOptionView = declineButton;
        declineButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.declineAction();
            }
        });
        int converseSelector = ValueLookup.get(341);
        int converseId;
        // Positive yields R.id.converseView, zero R.id.bottomBayLay, negative R.id.edit_icon.
        if (converseSelector >= 0) {
            if (converseSelector != 0) {
                converseId = R.id.converseView;
            } else {
                converseId = R.id.bottomBayLay;
            }
        } else {
            converseId = R.id.edit_icon;
        }
        View converseButton = Utils.findRequiredView(source, converseId, ValueLookup.get("287"));
        target.converseView = Utils.castView(converseButton, converseId, ValueLookup.get("288"), ImageView.class);
        converseViewView = converseButton;
        converseButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.converseViewAction();
            }
        });
        int chronometerSelector = ValueLookup.get(342);
        // Negative yields R.id.chronometerTxt, zero R.id.audioRecordPlayLay, positive a literal
        // id.
        target.chronometerTxt = Utils.findRequiredViewAsType(source,
                chronometerSelector >= 0 ? chronometerSelector != 0 ? 20692837 : R.id.audioRecordPlayLay : R.id.chronometerTxt,
                ValueLookup.get("150"), Chronometer.class);
        int callingStateSelector = ValueLookup.get(343);
        // Positive yields R.id.callingState, zero R.id.btnSelect, negative a literal id.
        target.callingState = Utils.findRequiredViewAsType(source,
                callingStateSelector >= 0 ? callingStateSelector != 0 ? R.id.callingState : R.id.btnSelect : -710454056,
                ValueLookup.get("289"), TextView.class);
        // Negative yields R.id.imgBack, positive R.id.inviteFriends, zero a literal id; the view
        // found is kept in inviteFriendsView and calls onBackView.
        int backSelector = ValueLookup.get(344);
        (inviteFriendsView = Utils.findRequiredView(source,
                backSelector >= 0 ? backSelector != 0 ? R.id.inviteFriends : 710454470 : R.id.imgBack,
                ValueLookup.get("290"))).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackView();
            }
        });
        // Zero yields R.id.endCallAction; other values yield a literal id. The view is kept for
        // unbind and calls endCallAction.
        int endCallSelector = ValueLookup.get(345);
        (endCallActionView = Utils.findRequiredView(source,
                endCallSelector >= 0 ? endCallSelector != 0 ? 1065681244 : R.id.endCallAction : -9389262,
                ValueLookup.get("291"))).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.endCallAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws; target is cleared first so that check holds afterwards.
        IncomingAudioCallFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its view references once the view is gone.
        target.userName = null;
        target.userImage = null;
        target.callAnsweredLay = null;
        target.answercallLay = null;
        target.callInitiateLay = null;
        target.optionLay = null;
        target.loadSpeaker = null;
        target.micControl = null;
        target.answerAction = null;
        target.declineOption = null;
        target.converseView = null;
        target.chronometerTxt = null;
        target.callingState = null;

        // Removing the listeners keeps the views from calling back into a fragment whose bindings
        // are cleared.
        loadSpeakerView.setOnClickListener(null);
        loadSpeakerView = null;
        micControlView.setOnClickListener(null);
        micControlView = null;
        answerActionView.setOnClickListener(null);
        answerActionView = null;
        declineOptionView.setOnClickListener(null);
        declineOptionView = null;
        converseViewView.setOnClickListener(null);
        converseViewView = null;
        inviteFriendsView.setOnClickListener(null);
        inviteFriendsView = null;
        endCallActionView.setOnClickListener(null);
        endCallActionView = null;
    }
}
