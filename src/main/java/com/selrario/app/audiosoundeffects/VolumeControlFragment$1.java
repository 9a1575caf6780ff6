/*
 * Passes every move of the source volume slider to the sheet's listener, which stores the value as
 * the clip's volume for the mix.
 */
package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.view.BoxedVertical;

class VolumeControlFragment$1 implements BoxedVertical.OnValuesChangeListener {
	
	final VolumeControlFragment fragment;
	
	VolumeControlFragment$1(VolumeControlFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onPointsChanged(BoxedVertical boxedPoints, int points) {
		VolumeControlFragment.getUpdateVolumeControl(fragment).sourceVolume(points);
	}
	
	@Override
	public void onStartTrackingTouch(BoxedVertical bar) {
	}
	
	@Override
	public void onStopTrackingTouch(BoxedVertical bar) {
	}
}
