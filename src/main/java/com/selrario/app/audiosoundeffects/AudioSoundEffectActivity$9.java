/*
 * Cancel button of the leave dialog: only closes the dialog, so the screen and its tracks stay as
 * they were.
 */
package com.selrario.app.audiosoundeffects;

import android.content.DialogInterface;

class AudioSoundEffectActivity$9 implements DialogInterface.OnClickListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$9(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
