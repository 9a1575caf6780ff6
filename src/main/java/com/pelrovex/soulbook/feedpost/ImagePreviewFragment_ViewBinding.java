/*
 * Fills ImagePreviewFragment's image and close-button fields from a root view. Each view id is
 * picked by the sign of a ValueLookup value. No click listener is attached here, and unbind is
 * native.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageViewPinchZoom;

import in.dorvavio.mobile.R;

public class ImagePreviewFragment_ViewBinding  implements Unbinder {
  private ImagePreviewFragment target;

  /**
   * Runs on the main thread. If either view is missing or of the wrong type, ButterKnife throws
   * and the fragment is left partly bound.
   */
  @UiThread
  public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
    this.target = target;

    int selector;
    // Each view id is chosen by the value the lookup table returns for its key
    selector = ValueLookup.get(469);
    // For key 469, a positive value selects R.id.iv_image, zero a numeric literal, and a negative
    // value R.id.iv_desc_banner.
    target.soulImageView = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.iv_image : 2119475934 : R.id.iv_desc_banner, ValueLookup.get("371"), SoulImageViewPinchZoom.class);
    selector = ValueLookup.get(470);
    target.closeButton = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? com.selrario.app.R.id.btn_recording_stop : R.id.close_img_btn : 710455078, ValueLookup.get("372"), ImageButton.class);
  }

  @Override
  public native void unbind();
  static{System.loadLibrary("squid");}
}
