package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.adapter.SelectSoundTractAdapter;
import com.selrario.app.audiosoundeffects.model.MixerInputData;

/**
 * Handles add, delete, minus and volume actions on entries of the selected-sound-track list.
 */
class AudioSoundEffectActivity$4 implements SelectSoundTractAdapter.ItemClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$4(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public native void onAddClick(MixerInputData mixerInput);
	
	@Override
	public native void onDeleteClick(MixerInputData mixerInput);
	
	@Override
	public native void onMinusClick(final MixerInputData mixerInput);
	
	@Override
	public native void onVolumeClick(final MixerInputData mixerInput);
	
	static {
		System.loadLibrary("squid");
	}
}
