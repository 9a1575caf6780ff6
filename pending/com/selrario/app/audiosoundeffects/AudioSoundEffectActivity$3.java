package com.selrario.app.audiosoundeffects;

import android.view.View;

/**
 * Second click handler bound to the activity. Its behaviour is in the native onClick.
 */
class AudioSoundEffectActivity$3 implements View.OnClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$3(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public native void onClick(View view);
	
	static {
		System.loadLibrary("squid");
	}
}
