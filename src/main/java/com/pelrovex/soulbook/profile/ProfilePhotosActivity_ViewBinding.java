/*
 * Binds six view fields of ProfilePhotosActivity from an inflated layout. For each field the
 * constructor reads a ValueLookup integer, picks one of three ids by its sign and whether it is
 * zero, and finds the view with Butter Knife's required lookup, cast to the field's type. It sets
 * no click listeners and keeps no views, and unbind is a native method in the squid library.
 */
package com.pelrovex.soulbook.profile;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrario.app.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the photo screen's views; R here is the com.selrario.app one, so the in.dorvavio.mobile
 * ids are written out in full.
 */
public class ProfilePhotosActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields the constructor fills.
   */
  private ProfilePhotosActivity activity;

  /**
   * Must run on the UI thread. A missing view or one of the wrong class makes Utils throw at that
   * field.
   */
  @UiThread
  public ProfilePhotosActivity_ViewBinding(ProfilePhotosActivity activity, View view) {
    this.activity = activity;

    // Each view id is picked at runtime from a value in the lookup table.
    int recylerViewGridPhotoSelector = ValueLookup.get(671);
    // A positive selector gives 62687158, zero gives month_grid from this file's R, and a negative
    // one gives in.dorvavio.mobile's recylerViewGridPhoto.
    activity.recylerViewGridPhoto = Utils.findRequiredViewAsType(view,
        recylerViewGridPhotoSelector >= 0 ? recylerViewGridPhotoSelector != 0 ? 62687158 : R.id.month_grid : in.dorvavio.mobile.R.id.recylerViewGridPhoto,
        ValueLookup.get("528"), RecyclerView.class);
    int imageBackButtonSelector = ValueLookup.get(672);
    // A positive selector gives imageBackButton, zero gives imageBlackThreeDot, and a negative one
    // gives header_title from this file's R.
    activity.imageBackButton = Utils.findRequiredViewAsType(view,
        imageBackButtonSelector >= 0
        ? imageBackButtonSelector != 0 ? in.dorvavio.mobile.R.id.imageBackButton : in.dorvavio.mobile.R.id.imageBlackThreeDot
        : R.id.header_title, ValueLookup.get("381"), ImageView.class);
    int textToolBarTitleSelector = ValueLookup.get(673);
    // Both non-negative branches are literals, so only a negative selector yields the
    // textToolBarTitle id.
    activity.textToolBarTitle = Utils.findRequiredViewAsType(view,
        textToolBarTitleSelector >= 0 ? textToolBarTitleSelector != 0 ? -24498436 : 1926911135 : in.dorvavio.mobile.R.id.textToolBarTitle,
        ValueLookup.get("76"), TextView.class);
    int progressLoadingSelector = ValueLookup.get(674);
    activity.progressLoading = Utils.findRequiredViewAsType(view,
        progressLoadingSelector >= 0 ? progressLoadingSelector != 0 ? 1065681932 : in.dorvavio.mobile.R.id.sendButtonSpace
        : in.dorvavio.mobile.R.id.progressLoading, ValueLookup.get("529"), ProgressBar.class);
    int textErrorSelector = ValueLookup.get(675);
    // textError is reached only by a positive selector. Negative gives the literal 1065682044.
    activity.textError = Utils.findRequiredViewAsType(view,
        textErrorSelector >= 0 ? textErrorSelector != 0 ? in.dorvavio.mobile.R.id.textError : in.dorvavio.mobile.R.id.textAddNew
        : 1065682044, ValueLookup.get("530"), TextView.class);
    int tabLayoutPhotosSelector = ValueLookup.get(676);
    // Last binding. A negative selector gives swipeRefreshLayoutProfile, cast to TabLayout.
    activity.tabLayoutPhotos = Utils.findRequiredViewAsType(view,
        tabLayoutPhotosSelector >= 0
        ? tabLayoutPhotosSelector != 0 ? in.dorvavio.mobile.R.id.tabLayoutPhotos : in.dorvavio.mobile.R.id.toggleNotification
        : in.dorvavio.mobile.R.id.swipeRefreshLayoutProfile, ValueLookup.get("531"), TabLayout.class);
  }

  /**
   * No Java body. The native implementation comes from the library loaded in the static block.
   */
  @Override
  public native void unbind();
  
  static {
	  System.loadLibrary("squid");
  }
}
