package com.selrario.app.audiosoundeffects;

import android.content.DialogInterface;

/**
 * Handler for the other button of the confirmation dialog.
 */
class AudioSoundEffectActivity$9 implements DialogInterface.OnClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$9(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
