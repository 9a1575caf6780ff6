package com.selrario.app.audiosoundeffects;

import android.view.View;

import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.audiosoundeffects.utils.BackgroundSoundEmojiUtils;

/**
 * The background sounds tab.
 */
class AudioSoundEffectActivity$3 implements View.OnClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$3(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onClick(View view) {
		// The list of background sounds: a background sound can be heard before it is taken.
		AudioSoundEffectActivity.setCurrentType(this$0, SoundTrackType.BACKGROUND_TRACK);
		AudioSoundEffectActivity.getSoundListingAdapter(this$0).updateSoundListing(BackgroundSoundEmojiUtils.getInstance().createBackgroundSoundJson(), true);
		AudioSoundEffectActivity.getBackgroundMusicIcon(this$0).setAlpha(1f);
		AudioSoundEffectActivity.getSoundEmojiIcon(this$0).setAlpha(0.4f);
	}
}
