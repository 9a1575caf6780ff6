/*
 * Connects four action layouts of an InboxFragment view to its methods and undoes that connection
 * on unbind. The constructor finds each required view, keeps it in a field and sets a ButterKnife
 * debouncing click listener that calls the target. unbind clears each listener and reference.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public final class InboxFragment_ViewBinding implements Unbinder {
  private InboxFragment target;

  private View muteLayout;

  private View unmuteLayout;

  private View deleteLayout;

  private View exitLayout;

  @UiThread
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and its message names the bound
    // method.
    view = Utils.findRequiredView(source, R.id.ll_mute, "method 'updateMuteStatus'");
    muteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateMuteStatus();
      }
    });
    // The mute and unmute layouts both call the same updateMuteStatus method.
    view = Utils.findRequiredView(source, R.id.ll_unmute, "method 'updateMuteStatus'");
    unmuteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateMuteStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'deleteSelectedThread'");
    deleteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteSelectedThread();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exit, "method 'multipleGroupExit'");
    exitLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.multipleGroupExit();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    muteLayout.setOnClickListener(null);
    muteLayout = null;
    unmuteLayout.setOnClickListener(null);
    unmuteLayout = null;
    deleteLayout.setOnClickListener(null);
    deleteLayout = null;
    exitLayout.setOnClickListener(null);
    exitLayout = null;
  }
}
