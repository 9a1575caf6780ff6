package com.selrario.app.audiosoundeffects;

/**
 * Receives volume changes from the volume sheet opened for a selected track item.
 */
class AudioSoundEffectActivity$4$1 implements VolumeControlFragment.UpdateVolumeControl {
	
	final AudioSoundEffectActivity$4 this$1;
	
	AudioSoundEffectActivity$4$1(AudioSoundEffectActivity$4 this$1) {
		super();
		this.this$1 = this$1;
	}
	
	@Override
	public native void backgroundVolume(int volume);
	
	@Override
	public native void sourceVolume(int volume);
	
	static {
		System.loadLibrary("squid");
	}
}
