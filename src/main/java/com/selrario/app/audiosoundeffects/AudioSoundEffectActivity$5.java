/*
 * Handles taps in the sound listing: selecting a sound adds it to the mix according to the current
 * tab, while play only previews it.
 */
package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.adapter.SoundListingAdapter;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;

class AudioSoundEffectActivity$5 implements SoundListingAdapter.ItemClickListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$5(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemSelect(SoundEffectsData soundEffectsData) {
		// On the background tab, a selection replaces the background track.
		if (AudioSoundEffectActivity.getCurrentType(activity) == SoundTrackType.BACKGROUND_TRACK) {
			AudioSoundEffectActivity.updateBackgroundMediaPlayer(activity, soundEffectsData, true);
			return;
		}
		// A sound emoji starts where the clip is now.
		AudioSoundEffectActivity.setSoundEmojiCount(activity, AudioSoundEffectActivity.getSoundEmojiCount(activity) + 1);
		// The emoji starts at the current clip position with volume 100, and the incremented count
		// becomes its added position, so the third emoji added gets 3.
		MixerInputData emoji = new MixerInputData(soundEffectsData.getId(), soundEffectsData.getAudioPath(), 100, AudioSoundEffectActivity.getCurrentProgress(activity),
				soundEffectsData.getAudioName(), soundEffectsData.getAudioIcon(), SoundTrackType.SOUND_EMOJI);
		emoji.setAddedPosition(AudioSoundEffectActivity.getSoundEmojiCount(activity));
		AudioSoundEffectActivity.getSelectSoundTractAdapter(activity).updateSoundEmojiTrack(emoji);
	}
	
	@Override
	public void onPlayClick(SoundEffectsData soundEffectsData) {
		// Preview: the item is marked played and selected in the list, then heard alone without
		// joining the mix.
		soundEffectsData.setPlayed(true);
		AudioSoundEffectActivity.getSoundListingAdapter(activity).updateSelection(soundEffectsData);
		AudioSoundEffectActivity.updateBackgroundMediaPlayer(activity, soundEffectsData, false);
	}
}
