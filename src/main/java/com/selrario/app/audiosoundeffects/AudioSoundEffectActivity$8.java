package com.selrario.app.audiosoundeffects;

import android.content.DialogInterface;

/**
 * Button handler for the confirmation dialog.
 */
class AudioSoundEffectActivity$8 implements DialogInterface.OnClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$8(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		this$0.finish();
	}
}
