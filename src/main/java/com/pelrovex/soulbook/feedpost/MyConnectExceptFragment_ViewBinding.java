/*
 * Fills seven view fields of MyConnectExceptFragment from a root view, using one ValueLookup key
 * from 475 to 481 per field. Each key's value picks among three ids by its sign, and ButterKnife
 * throws if the chosen view is missing or not of the field's type. No listeners are attached here,
 * and unbind is native.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class MyConnectExceptFragment_ViewBinding  implements Unbinder {
  private MyConnectExceptFragment target;

  /**
   * Must run on the main thread. Fields are assigned in order, so a failure partway leaves the
   * later ones unset.
   */
  @UiThread
  public MyConnectExceptFragment_ViewBinding(MyConnectExceptFragment target, View source) {
    this.target = target;

    int selector;
    // Each view id is chosen by the value the lookup table returns for its key
    selector = ValueLookup.get(475);
    target.editSearch = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? -14499065 : R.id.editSearch : 1379479465, ValueLookup.get("373"), AppCompatEditText.class);
    selector = ValueLookup.get(476);
    target.connectionsListView = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? 1945114137 : R.id.connectionsListView : R.id.btnLogin, ValueLookup.get("374"), RecyclerView.class);
    selector = ValueLookup.get(477);
    // Description key "76" is also used for textToolBarTitle in FeedpostFragment_ViewBinding, so
    // both bindings report a missing toolbar title with the same text.
    target.textToolBarTitle = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.tvPortrait : R.id.tvChat : R.id.textToolBarTitle, ValueLookup.get("76"), TextView.class);
    selector = ValueLookup.get(478);
    // For key 478, a positive value selects a numeric literal, zero R.id.txtSave, and a negative
    // value another literal.
    target.txtSave = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? 2131364311 : R.id.txtSave : 710455087, ValueLookup.get("80"), TextView.class);
    selector = ValueLookup.get(479);
    target.imgBack = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.imgBack : -12996115 : R.id.image_layout, ValueLookup.get("91"), ImageView.class);
    selector = ValueLookup.get(480);
    target.progressDialog = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.progressDialog : R.id.share : 12391647, ValueLookup.get("327"), ProgressBar.class);
    selector = ValueLookup.get(481);
    target.textErrorStatus = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.textErrorStatus : com.selrario.app.R.id.soundEmojiIcon : R.id.sync_contact_lay, ValueLookup.get("332"), TextView.class);
  }

  @Override
  public native void unbind();
  static{System.loadLibrary("squid");}
}
