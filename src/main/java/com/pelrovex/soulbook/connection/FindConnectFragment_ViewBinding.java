/*
 * Binds six views of a FindConnectFragment from a root view and releases them through a native
 * unbind. For each field, the constructor reads an int selector from ValueLookup.get(n) and uses
 * it to pick one of three view ids, then assigns the view found under that id as the named widget
 * type. The string passed alongside is the description ButterKnife uses if the lookup fails. The
 * static block loads the "squid" library when the class initializes, so the native unbind can
 * link.
 */
package com.pelrovex.soulbook.connection;

import lookup.ValueLookup;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class FindConnectFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the bound views.
   */
  private FindConnectFragment target;

  static {
    // Runs once at class initialization, before any instance exists, so the library is present by
    // the time unbind is called.
    System.loadLibrary("squid");
  }

  @UiThread
  public FindConnectFragment_ViewBinding(FindConnectFragment target, View source) {
    this.target = target;

    // Each view id is picked by a selector value from the native lookup
    int listContactsSelector = ValueLookup.get(406);
    // Selector rule, used for every field here: a negative selector picks the last id, zero picks
    // the middle id, and a positive one picks the first; for listContacts, -1 gives
    // R.id.listContacts, 0 gives R.id.iv_text and 3 gives the integer literal.
    target.listContacts = Utils.findRequiredViewAsType(source, listContactsSelector >= 0 ? listContactsSelector != 0 ? -12391646 : R.id.iv_text : R.id.listContacts, ValueLookup.get("326"), RecyclerView.class);
    int progressDialogSelector = ValueLookup.get(407);
    target.progressDialog = Utils.findRequiredViewAsType(source, progressDialogSelector >= 0 ? progressDialogSelector != 0 ? R.id.reply_time : R.id.rlDemoVoice : R.id.progressDialog, ValueLookup.get("327"), ProgressBar.class);
    int infoTextSelector = ValueLookup.get(408);
    target.infoText = Utils.findRequiredViewAsType(source, infoTextSelector >= 0 ? infoTextSelector != 0 ? R.id.infoText : R.id.gphActionMore : 710455109, ValueLookup.get("328"), TextView.class);
    int searchLayoutSelector = ValueLookup.get(409);
    target.searchLayout = Utils.findRequiredViewAsType(source, searchLayoutSelector >= 0 ? searchLayoutSelector != 0 ? R.id.progressBarLoader : R.id.progressBarSearch : R.id.searchLayout, ValueLookup.get("329"), FrameLayout.class);
    int buttonSyncSelector = ValueLookup.get(410);
    target.buttonSync = Utils.findRequiredViewAsType(source, buttonSyncSelector >= 0 ? buttonSyncSelector != 0 ? R.id.button_call_switch_camera : R.id.buttonSync : 1065681215, ValueLookup.get("330"), Button.class);
    int notSyncedSelector = ValueLookup.get(411);
    target.layout_not_synced_yet = Utils.findRequiredViewAsType(source, notSyncedSelector >= 0 ? notSyncedSelector != 0 ? R.id.layout_not_synced_yet : -73495275 : 710455295, ValueLookup.get("331"), LinearLayout.class);
  }
  @Override
  public native void unbind();
}
