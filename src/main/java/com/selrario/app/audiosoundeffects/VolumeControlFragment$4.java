/*
 * Watches the volume sheet through the behavior it is registered on and pushes a collapsed or
 * half-expanded state back to expanded; any other state, such as hidden, is left to the behavior.
 */
package com.selrario.app.audiosoundeffects;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class VolumeControlFragment$4 extends BottomSheetBehavior.BottomSheetCallback {
	
	final VolumeControlFragment fragment;
	final BottomSheetBehavior val$behavior;
	
	VolumeControlFragment$4(VolumeControlFragment fragment, BottomSheetBehavior behavior) {
		super();
		this.fragment = fragment;
		this.val$behavior = behavior;
	}
	
	@Override
	public void onSlide(View bottomSheetView, float slideOffSet) {
	}
	
	@Override
	public void onStateChanged(View bottomSheetView, int newState) {
		// The sheet is only open or hidden: a half-way state snaps back open.
		if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
			val$behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
}
