/*
 * Seeks the clip when the user drags the progress bar.
 */
package com.selrario.app.audiosoundeffects;

import android.widget.SeekBar;

class AudioSoundEffectActivity$6 implements SeekBar.OnSeekBarChangeListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$6(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar mSeekBar, int progress, boolean fromUser) {
		// Only user drags cause a seek; the progress set from onPlayProgress does not. Progress
		// 25000 in a 20000 ms clip seeks to 5000 ms.
		if (fromUser) {
			AudioSoundEffectActivity.getPlayer(activity).seek(progress * AudioSoundEffectActivity.getDuration(activity) / 100000);
		}
	}
	
	@Override
	public void onStartTrackingTouch(final SeekBar mSeekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar mSeekBar) {
	}
}
