package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.view.BoxedVertical;

/**
 * Listener for the other vertical slider. It forwards its points to the matching volume callback.
 */
class VolumeControlFragment$2 implements BoxedVertical.OnValuesChangeListener {
	
	final VolumeControlFragment this$0;
	
	VolumeControlFragment$2(VolumeControlFragment this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onPointsChanged(BoxedVertical boxedPoints, int points) {
		VolumeControlFragment.getUpdateVolumeControl(this$0).backgroundVolume(points);
	}
	
	@Override
	public void onStartTrackingTouch(BoxedVertical bar) {
	}
	
	@Override
	public void onStopTrackingTouch(BoxedVertical bar) {
	}
}
