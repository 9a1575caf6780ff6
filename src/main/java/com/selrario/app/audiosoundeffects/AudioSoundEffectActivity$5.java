package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.adapter.SoundListingAdapter;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;

/**
 * Handles choosing a sound from the listing and previewing it, with separate callbacks for
 * selection and play.
 */
class AudioSoundEffectActivity$5 implements SoundListingAdapter.ItemClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$5(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onItemSelect(SoundEffectsData soundEffectsData1) {
		if (AudioSoundEffectActivity.M1(this$0) == SoundTrackType.BACKGROUND_TRACK) {
			AudioSoundEffectActivity.v2(this$0, soundEffectsData1, true);
			return;
		}
		// A sound emoji starts where the clip is now.
		AudioSoundEffectActivity.l2(this$0, AudioSoundEffectActivity.c2(this$0) + 1);
		MixerInputData emoji = new MixerInputData(soundEffectsData1.getId(), soundEffectsData1.getAudioPath(), 100, AudioSoundEffectActivity.L1(this$0),
				soundEffectsData1.getAudioName(), soundEffectsData1.getAudioIcon(), SoundTrackType.SOUND_EMOJI);
		emoji.setAddedPosition(AudioSoundEffectActivity.c2(this$0));
		AudioSoundEffectActivity.W1(this$0).updateSoundEmojiTrack(emoji);
	}
	
	@Override
	public void onPlayClick(SoundEffectsData soundEffectsData) {
		soundEffectsData.setPlayed(true);
		AudioSoundEffectActivity.b2(this$0).updateSelection(soundEffectsData);
		AudioSoundEffectActivity.v2(this$0, soundEffectsData, false);
	}
}
