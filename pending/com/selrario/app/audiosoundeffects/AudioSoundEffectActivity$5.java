package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.adapter.SoundListingAdapter;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;

/**
 * Handles choosing a sound from the listing and previewing it, with separate callbacks for
 * selection and play.
 */
class AudioSoundEffectActivity$5 implements SoundListingAdapter.ItemClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$5(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public native void onItemSelect(SoundEffectsData soundEffectsData1);
	
	@Override
	public native void onPlayClick(SoundEffectsData soundEffectsData);
	
	static {
		System.loadLibrary("squid");
	}
}
