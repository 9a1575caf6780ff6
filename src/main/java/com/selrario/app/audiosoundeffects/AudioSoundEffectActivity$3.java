package com.selrario.app.audiosoundeffects;

import android.view.View;

import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.audiosoundeffects.utils.BackgroundSoundEmojiUtils;

/**
 * The background sounds tab.
 */
class AudioSoundEffectActivity$3 implements View.OnClickListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$3(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The list of background sounds: a background sound can be heard before it is taken.
		AudioSoundEffectActivity.setCurrentType(activity, SoundTrackType.BACKGROUND_TRACK);
		AudioSoundEffectActivity.getSoundListingAdapter(activity).updateSoundListing(BackgroundSoundEmojiUtils.getInstance().createBackgroundSoundJson(), true);
		AudioSoundEffectActivity.getBackgroundMusicIcon(activity).setAlpha(1f);
		AudioSoundEffectActivity.getSoundEmojiIcon(activity).setAlpha(0.4f);
	}
}
