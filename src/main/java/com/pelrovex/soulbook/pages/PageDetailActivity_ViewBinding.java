/*
 * Binds the views of a PageDetailActivity layout into the activity's fields and wires the profile
 * picture click to the activity's pinch-zoom handler. The constructor picks each view id from a
 * looked-up selector, finds the view in the source hierarchy, casts it to the field's type and
 * stores it on the target. unbind reverses this by clearing every bound field and the click
 * listener, and it can succeed only once per binding.
 */
package com.pelrovex.soulbook.pages;

import runtime.ValueLookup;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class PageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null so a second unbind call can be
   * detected.
   */
  private PageDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View imageProfilePictureView;

  @UiThread
  public PageDetailActivity_ViewBinding(PageDetailActivity target, View source) {
    this.target = target;

    // Each looked-up value selects which view id gets bound.
    int profilePictureSelector = ValueLookup.get(599);
    // A selector above zero picks R.id.imageSelectedContactIcon, zero picks
    // R.id.imageProfilePicture and below zero picks R.id.imageFollowButton; for example 5 binds
    // the selected-contact icon.
    int profilePictureId;
    if (profilePictureSelector >= 0) {
      if (profilePictureSelector != 0) {
        profilePictureId = R.id.imageSelectedContactIcon;
      } else {
        profilePictureId = R.id.imageProfilePicture;
      }
    } else {
      profilePictureId = R.id.imageFollowButton;
    }
    View view;
    // ButterKnife throws IllegalStateException if source has no view with this id. The looked-up
    // string is the description used in that message.
    view = Utils.findRequiredView(source, profilePictureId, ValueLookup.get("477"));
    // castView throws IllegalStateException if the found view is not a SoulImageView.
    target.imageProfilePicture = Utils.castView(view, profilePictureId, ValueLookup.get("478"), SoulImageView.class);
    imageProfilePictureView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid repeated taps do not start pinch zoom several times.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.ImagePinchZoom();
      }
    });
    int pageNameSelector = ValueLookup.get(600);
    // Read the nested conditional as: above zero takes the first id, zero the second, below zero
    // the third. With pageNameSelector = 0 the field is bound to R.id.textRelationship.
    target.textPageName = Utils.findRequiredViewAsType(source,
        pageNameSelector >= 0 ? pageNameSelector != 0 ? 710454797 : R.id.textRelationship : R.id.textPageName,
        ValueLookup.get("479"), TextView.class);
    int mediaSelector = ValueLookup.get(601);
    target.tvMedia = Utils.findRequiredViewAsType(source,
        mediaSelector >= 0 ? mediaSelector != 0 ? R.id.tvMedia : 31343589 : R.id.top_lay,
        ValueLookup.get("480"), TextView.class);
    int subscribeSelector = ValueLookup.get(602);
    target.tvSubscribe = Utils.findRequiredViewAsType(source,
        subscribeSelector >= 0 ? subscribeSelector != 0 ? 2131364330 : R.id.tvSubscribe : 28802217,
        ValueLookup.get("481"), TextView.class);
    int titleSelector = ValueLookup.get(603);
    target.tvTitle = Utils.findRequiredViewAsType(source,
        titleSelector >= 0 ? titleSelector != 0 ? com.selrario.app.R.id.textinput_placeholder : R.id.tvTitle : 2131364357,
        ValueLookup.get("482"), TextView.class);
    int profileViewSelector = ValueLookup.get(604);
    target.profileViewLay = Utils.findRequiredViewAsType(source,
        profileViewSelector >= 0 ? profileViewSelector != 0 ? com.selrario.app.R.id.selection_type : 1129728615 : R.id.profileViewLay,
        ValueLookup.get("483"), RelativeLayout.class);
    int copyMsgSelector = ValueLookup.get(605);
    target.rlCopyMsg = Utils.findRequiredViewAsType(source,
        copyMsgSelector >= 0 ? copyMsgSelector != 0 ? 2024453231 : R.id.rlCopyMsg : R.id.selection_indicator1,
        ValueLookup.get("43"), RelativeLayout.class);
    int separatorSelector = ValueLookup.get(606);
    // Bound as a plain View, so no type check is made on the separator.
    target.actionBarSeparator = Utils.findRequiredView(source,
        separatorSelector >= 0 ? separatorSelector != 0 ? R.id.actionBar_separator : 1451792777 : 710454816,
        ValueLookup.get("484"));
    int appBarSelector = ValueLookup.get(607);
    target.appBarLayout = Utils.findRequiredViewAsType(source,
        appBarSelector >= 0 ? appBarSelector != 0 ? 31343557 : 12179211 : R.id.app_bar,
        ValueLookup.get("79"), AppBarLayout.class);
    int createPostSelector = ValueLookup.get(608);
    target.tvCreatePost = Utils.findRequiredViewAsType(source,
        createPostSelector >= 0 ? createPostSelector != 0 ? R.id.tvCreatePost : 710455751 : 1249692806,
        ValueLookup.get("485"), TextView.class);
    int toolbarSelector = ValueLookup.get(609);
    target.toolbarPageDetail = Utils.findRequiredViewAsType(source,
        toolbarSelector >= 0 ? toolbarSelector != 0 ? 1915220072 : 1065682162 : com.yalantis.ucrop.R.id.toolbar,
        ValueLookup.get("486"), Toolbar.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the bound fields can still be released
    // through it.
    PageDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageProfilePicture = null;
    target.textPageName = null;
    target.tvMedia = null;
    target.tvSubscribe = null;
    target.tvTitle = null;
    target.profileViewLay = null;
    target.rlCopyMsg = null;
    target.actionBarSeparator = null;
    target.appBarLayout = null;
    target.tvCreatePost = null;
    target.toolbarPageDetail = null;

    // Detach the listener before dropping the reference, because the anonymous listener holds
    // target.
    imageProfilePictureView.setOnClickListener(null);
    imageProfilePictureView = null;
  }
}
