/*
 * When the background or preview player finishes, the listing stops showing a playing sound and
 * the player is released.
 */
package com.selrario.app.audiosoundeffects;

import android.media.MediaPlayer;

class AudioSoundEffectActivity$7 implements MediaPlayer.OnCompletionListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$7(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mPlayer) {
		AudioSoundEffectActivity.getSoundListingAdapter(activity).pausePlayingAudio();
		AudioSoundEffectActivity.stopBackgroundPlay(activity);
	}
}
