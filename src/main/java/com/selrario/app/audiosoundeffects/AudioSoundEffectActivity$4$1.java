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
	public void backgroundVolume(int volume) {
		AudioSoundEffectActivity.setBackgroundVolume(this$1.this$0, volume);
		if (AudioSoundEffectActivity.getBackgroundMediaPlayer(this$1.this$0) != null) {
			AudioSoundEffectActivity.getBackgroundMediaPlayer(this$1.this$0).setVolume(volume / 100f, volume / 100f);
		}
	}
	
	@Override
	public void sourceVolume(int volume) {
		AudioSoundEffectActivity.setSourceVolume(this$1.this$0, volume);
	}
}
