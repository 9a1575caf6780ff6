/*
 * Binds the views of an outgoing audio call screen into fields of an OutingGoingAudioCallFragment,
 * routes their clicks to its action methods, and releases all of it in unbind. The constructor
 * looks up each view by layout id in the given source view and assigns it to the fragment. For
 * each clickable view it also keeps its own reference, so the listener can be removed later.
 * unbind may run once after the constructor; a second call throws.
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

import in.dorvavio.mobile.R;

public class OutingGoingAudioCallFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private OutingGoingAudioCallFragment target;

  /**
   * Clickable views are held here as well as in the fragment because unbind nulls the fragment
   * fields first and still needs these to clear the listeners; imgBack has no fragment field at
   * all.
   */
  private View viewLoadSpeaker;

  private View viewMicControl;

  private View viewConverseView;

  private View viewCloseView;

  private View viewImgBack;

  @UiThread
  public OutingGoingAudioCallFragment_ViewBinding(final OutingGoingAudioCallFragment target,
      View source) {
    this.target = target;

    View view;
    // Only userName is looked up as optional, so it stays null if the layout lacks that id, while
    // every required lookup throws instead.
    target.userName = Utils.findOptionalViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.userImage, "field 'userImage'", ImageView.class);
    target.anotherCallTxt = Utils.findRequiredViewAsType(source, R.id.another_call, "field 'anotherCallTxt'", TextView.class);
    target.callInitiateLay = Utils.findRequiredViewAsType(source, R.id.callInitiateLay, "field 'callInitiateLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loadSpeaker, "field 'loadSpeaker' and method 'loadSpeakerAction'");
    target.loadSpeaker = Utils.castView(view, R.id.loadSpeaker, "field 'loadSpeaker'", ImageView.class);
    viewLoadSpeaker = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the tap to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadSpeakerAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.micControl, "field 'micControl', method 'callAgainAction', and method 'micControlAction'");
    target.micControl = Utils.castView(view, R.id.micControl, "field 'micControl'", ImageView.class);
    viewMicControl = view;
    // One tap on micControl runs callAgainAction and then micControlAction, in that order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callAgainAction();
        target.micControlAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.converseView, "field 'converseView' and method 'converseViewAction'");
    target.converseView = Utils.castView(view, R.id.converseView, "field 'converseView'", ImageView.class);
    viewConverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.converseViewAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeView, "field 'closeView' and method 'oncloseView'");
    target.closeView = Utils.castView(view, R.id.closeView, "field 'closeView'", ImageView.class);
    viewCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oncloseView();
      }
    });
    target.chronometerTxt = Utils.findRequiredViewAsType(source, R.id.chronometerTxt, "field 'chronometerTxt'", Chronometer.class);
    target.callingState = Utils.findRequiredViewAsType(source, R.id.callingState, "field 'callingState'", TextView.class);
    target.bottomLay = Utils.findRequiredViewAsType(source, R.id.bottomLay, "field 'bottomLay'", LinearLayout.class);
    // The back image is only wired for clicks, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackView'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutingGoingAudioCallFragment target = this.target;
    // Reading target into a local and nulling the field before clearing makes a second unbind fail
    // here, with a clear message, rather than with a null pointer further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userImage = null;
    target.anotherCallTxt = null;
    target.callInitiateLay = null;
    target.loadSpeaker = null;
    target.micControl = null;
    target.converseView = null;
    target.closeView = null;
    target.chronometerTxt = null;
    target.callingState = null;
    target.bottomLay = null;

    // Detaching the listeners stops them, since each holds target, from keeping the fragment
    // reachable through the views.
    viewLoadSpeaker.setOnClickListener(null);
    viewLoadSpeaker = null;
    viewMicControl.setOnClickListener(null);
    viewMicControl = null;
    viewConverseView.setOnClickListener(null);
    viewConverseView = null;
    viewCloseView.setOnClickListener(null);
    viewCloseView = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
