/*
 * A report-user dialog whose reason handler runs in native code; it also keeps a click listener
 * handed in by its creator.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.Context;
import android.view.View;

import com.pelrovex.soulbook.feedpost.customviews.ReportUserAlertDialog;

class OwnReportUserAlertDialog extends ReportUserAlertDialog {

  final View.OnClickListener parentListener;

  static {
    // Loads the squid library when the class initialises, before onReportSelected can be called.
    System.loadLibrary("squid");
  }

  OwnReportUserAlertDialog(View.OnClickListener parentListener, Context mainDashboardDrawerNavActivity, int spTypeId) {
    super(mainDashboardDrawerNavActivity, spTypeId);
    this.parentListener = parentListener;
  }

  @Override
  public native void onReportSelected(int checkeditem, int inputType);

}
