package com.selrario.app.audiosoundeffects;

import android.view.View;

import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.audiosoundeffects.utils.BackgroundSoundEmojiUtils;

/**
 * The sound emojis tab.
 */
class AudioSoundEffectActivity$2 implements View.OnClickListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$2(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// The list of sound emojis: a background sound can be heard before it is taken.
		AudioSoundEffectActivity.setCurrentType(activity, SoundTrackType.SOUND_EMOJI);
		AudioSoundEffectActivity.getSoundListingAdapter(activity).updateSoundListing(BackgroundSoundEmojiUtils.getInstance().createSoundEmojiJson(), false);
		AudioSoundEffectActivity.getSoundEmojiIcon(activity).setAlpha(1f);
		AudioSoundEffectActivity.getBackgroundMusicIcon(activity).setAlpha(0.4f);
	}
}
