package com.selrario.app.audiosoundeffects;

import android.view.View;

import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.audiosoundeffects.utils.BackgroundSoundEmojiUtils;

/**
 * The sound emojis tab.
 */
class AudioSoundEffectActivity$2 implements View.OnClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$2(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onClick(View view) {
		// The list of sound emojis: a background sound can be heard before it is taken.
		AudioSoundEffectActivity.setCurrentType(this$0, SoundTrackType.SOUND_EMOJI);
		AudioSoundEffectActivity.getSoundListingAdapter(this$0).updateSoundListing(BackgroundSoundEmojiUtils.getInstance().createSoundEmojiJson(), false);
		AudioSoundEffectActivity.getSoundEmojiIcon(this$0).setAlpha(1f);
		AudioSoundEffectActivity.getBackgroundMusicIcon(this$0).setAlpha(0.4f);
	}
}
