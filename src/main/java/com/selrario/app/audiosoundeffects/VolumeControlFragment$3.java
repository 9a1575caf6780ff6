/*
 * Closes the volume sheet when the back key is released.
 */
package com.selrario.app.audiosoundeffects;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class VolumeControlFragment$3 implements DialogInterface.OnKeyListener {
	
	final VolumeControlFragment fragment;
	final BottomSheetDialog val$dialog;
	
	VolumeControlFragment$3(VolumeControlFragment fragment, BottomSheetDialog dialog) {
		super();
		this.fragment = fragment;
		this.val$dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
		// Only the release acts, and returning true consumes it; every other key falls through to
		// the dialog's default handling.
		if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
			val$dialog.dismiss();
			return true;
		}
		return false;
	}
}
