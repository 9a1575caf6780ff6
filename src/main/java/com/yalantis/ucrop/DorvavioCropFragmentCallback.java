/*
 * Callbacks a crop fragment uses to toggle a loader, deliver its UCropResult and pass an action
 * bar height.
 */
package com.yalantis.ucrop;

public interface DorvavioCropFragmentCallback {
  void loadingProgress(boolean showLoader);

  void onCropFinish(DorvavioCropFragment.UCropResult result);

  void setDefaultSelector(int actionbarHeight);
}
