package com.selrario.app.audiosoundeffects;

import android.media.MediaPlayer;

/**
 * Called when a MediaPlayer owned by the activity reaches the end of its media.
 */
class AudioSoundEffectActivity$7 implements MediaPlayer.OnCompletionListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$7(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onCompletion(MediaPlayer mPlayer) {
		AudioSoundEffectActivity.getSoundListingAdapter(this$0).pausePlayingAudio();
		AudioSoundEffectActivity.stopBackgroundPlay(this$0);
	}
}
