package com.selrario.app.audiosoundeffects;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Receives the result of the activity launched through mPlayDescActivityIntent. Both overloads are
 * handled natively.
 */
class AudioSoundEffectActivity$1 implements ActivityResultCallback {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$1(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	public native void onActivityResult(ActivityResult result);
	
	@Override
	public native void onActivityResult(Object result);
	
	static {
		System.loadLibrary("squid");
	}
}
