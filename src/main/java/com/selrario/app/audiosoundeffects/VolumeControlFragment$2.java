/*
 * Passes every move of the background volume slider to the sheet's listener, which also applies
 * the value to a background that is playing.
 */
package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.view.BoxedVertical;

class VolumeControlFragment$2 implements BoxedVertical.OnValuesChangeListener {
	
	final VolumeControlFragment fragment;
	
	VolumeControlFragment$2(VolumeControlFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onPointsChanged(BoxedVertical boxedPoints, int points) {
		VolumeControlFragment.getUpdateVolumeControl(fragment).backgroundVolume(points);
	}
	
	@Override
	public void onStartTrackingTouch(BoxedVertical bar) {
	}
	
	@Override
	public void onStopTrackingTouch(BoxedVertical bar) {
	}
}
