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
	public void onItemSelect(SoundEffectsData soundEffectsData) {
		if (AudioSoundEffectActivity.getCurrentType(this$0) == SoundTrackType.BACKGROUND_TRACK) {
			AudioSoundEffectActivity.updateBackgroundMediaPlayer(this$0, soundEffectsData, true);
			return;
		}
		// A sound emoji starts where the clip is now.
		AudioSoundEffectActivity.setSoundEmojiCount(this$0, AudioSoundEffectActivity.getSoundEmojiCount(this$0) + 1);
		MixerInputData emoji = new MixerInputData(soundEffectsData.getId(), soundEffectsData.getAudioPath(), 100, AudioSoundEffectActivity.getCurrentProgress(this$0),
				soundEffectsData.getAudioName(), soundEffectsData.getAudioIcon(), SoundTrackType.SOUND_EMOJI);
		emoji.setAddedPosition(AudioSoundEffectActivity.getSoundEmojiCount(this$0));
		AudioSoundEffectActivity.getSelectSoundTractAdapter(this$0).updateSoundEmojiTrack(emoji);
	}
	
	@Override
	public void onPlayClick(SoundEffectsData soundEffectsData) {
		soundEffectsData.setPlayed(true);
		AudioSoundEffectActivity.getSoundListingAdapter(this$0).updateSelection(soundEffectsData);
		AudioSoundEffectActivity.updateBackgroundMediaPlayer(this$0, soundEffectsData, false);
	}
}
