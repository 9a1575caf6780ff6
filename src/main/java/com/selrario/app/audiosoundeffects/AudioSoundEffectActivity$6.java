package com.selrario.app.audiosoundeffects;

import android.widget.SeekBar;

/**
 * Seek bar listener. Touch start and stop bracket user dragging, so playback can be held while the
 * thumb moves.
 */
class AudioSoundEffectActivity$6 implements SeekBar.OnSeekBarChangeListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$6(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onProgressChanged(SeekBar mSeekBar, int progress, boolean fromUser) {
		if (fromUser) {
			AudioSoundEffectActivity.getPlayer(this$0).seek(progress * AudioSoundEffectActivity.getDuration(this$0) / 100000);
		}
	}
	
	@Override
	public void onStartTrackingTouch(final SeekBar mSeekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar mSeekBar) {
	}
}
