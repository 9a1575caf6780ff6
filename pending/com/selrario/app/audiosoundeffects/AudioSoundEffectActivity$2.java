package com.selrario.app.audiosoundeffects;

import android.view.View;

/**
 * Click handler bound to the activity. Its behaviour is in the native onClick.
 */
class AudioSoundEffectActivity$2 implements View.OnClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$2(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public native void onClick(View view);
	
	static {
		System.loadLibrary("squid");
	}
}
