package com.selrario.app.audiosoundeffects;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of the activity launched through mPlayDescActivityIntent.
 */
class AudioSoundEffectActivity$1 implements ActivityResultCallback {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$1(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void onActivityResult(ActivityResult result) {
		// The clip was posted: the effects screen closes too.
		if (result.getResultCode() == Activity.RESULT_OK) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
	
	@Override
	public void onActivityResult(Object result) {
		onActivityResult((ActivityResult) result);
	}
}
