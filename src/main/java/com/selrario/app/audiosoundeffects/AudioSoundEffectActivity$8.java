/*
 * Discard button of the leave dialog: closes the dialog and finishes the screen without setting a
 * result.
 */
package com.selrario.app.audiosoundeffects;

import android.content.DialogInterface;

class AudioSoundEffectActivity$8 implements DialogInterface.OnClickListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$8(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		activity.finish();
	}
}
