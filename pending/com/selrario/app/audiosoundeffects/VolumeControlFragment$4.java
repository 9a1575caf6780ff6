package com.selrario.app.audiosoundeffects;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Observes the sheet's behavior and keeps a reference to it so it can change the sheet's state as
 * the user drags or settles it.
 */
class VolumeControlFragment$4 extends BottomSheetBehavior.BottomSheetCallback {
	
	final VolumeControlFragment this$0;
	final BottomSheetBehavior val$behavior;
	
	VolumeControlFragment$4(VolumeControlFragment this$0, BottomSheetBehavior behavior) {
		super();
		this.this$0 = this$0;
		this.val$behavior = behavior;
	}
	
	@Override
	public native void onSlide(View bottomSheetView, float slideOffSet);
	
	@Override
	public native void onStateChanged(View bottomSheetView, int newState);
	
	static {
		System.loadLibrary("squid");
	}
}
