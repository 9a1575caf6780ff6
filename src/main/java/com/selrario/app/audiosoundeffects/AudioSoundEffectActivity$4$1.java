/*
 * Applies changes made in the volume sheet to the activity, on behalf of the track list's volume
 * button.
 */
package com.selrario.app.audiosoundeffects;

class AudioSoundEffectActivity$4$1 implements VolumeControlFragment.UpdateVolumeControl {
	
	final AudioSoundEffectActivity$4 itemListener;
	
	AudioSoundEffectActivity$4$1(AudioSoundEffectActivity$4 itemListener) {
		super();
		this.itemListener = itemListener;
	}
	
	@Override
	public void backgroundVolume(int volume) {
		AudioSoundEffectActivity.setBackgroundVolume(itemListener.activity, volume);
		// Background volume is heard at once if a background player exists, so 40 becomes 0.4.
		if (AudioSoundEffectActivity.getBackgroundMediaPlayer(itemListener.activity) != null) {
			AudioSoundEffectActivity.getBackgroundMediaPlayer(itemListener.activity).setVolume(volume / 100f, volume / 100f);
		}
	}
	
	@Override
	public void sourceVolume(int volume) {
		// Source volume is only stored here; it is applied when Next builds the mix.
		AudioSoundEffectActivity.setSourceVolume(itemListener.activity, volume);
	}
}
