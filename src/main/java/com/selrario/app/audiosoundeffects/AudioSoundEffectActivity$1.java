package com.selrario.app.audiosoundeffects;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of the activity launched through mPlayDescActivityIntent.
 */
class AudioSoundEffectActivity$1 implements ActivityResultCallback {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$1(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	public void onActivityResult(ActivityResult result) {
		// The clip was posted: the effects screen closes too.
		if (result.getResultCode() == Activity.RESULT_OK) {
			this$0.setResult(Activity.RESULT_OK);
			this$0.finish();
		}
	}
	
	@Override
	public void onActivityResult(Object result) {
		onActivityResult((ActivityResult) result);
	}
}
