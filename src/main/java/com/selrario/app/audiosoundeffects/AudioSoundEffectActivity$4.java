package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.adapter.SelectSoundTractAdapter;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;

/**
 * Handles add, delete, minus and volume actions on entries of the selected-sound-track list.
 */
class AudioSoundEffectActivity$4 implements SelectSoundTractAdapter.ItemClickListener {
	
	final AudioSoundEffectActivity this$0;
	
	AudioSoundEffectActivity$4(AudioSoundEffectActivity this$0) {
		super();
		this.this$0 = this$0;
	}
	
	@Override
	public void onAddClick(MixerInputData mixerInput) {
		mixerInput.setOffsetValue(Math.min(mixerInput.getOffsetValue() + 1000, AudioSoundEffectActivity.getDuration(this$0)));
		AudioSoundEffectActivity.getSelectSoundTractAdapter(this$0).updateSoundTrack(mixerInput);
		AudioSoundEffectActivity.updateOffsetInMediaPlayer(this$0, mixerInput);
	}
	
	@Override
	public void onDeleteClick(MixerInputData mixerInput) {
		if (mixerInput.getSoundTrackType() == SoundTrackType.SOURCE_TRACK) {
			// Deleting the recording itself discards the clip, after asking.
			AudioSoundEffectActivity.showConfirmationAlert(this$0);
			return;
		}
		AudioSoundEffectActivity.getSelectSoundTractAdapter(this$0).removeSoundEmojiTrack(mixerInput);
		if (mixerInput.getSoundTrackType() == SoundTrackType.BACKGROUND_TRACK) {
			AudioSoundEffectActivity.getSoundListingAdapter(this$0).updateSelection(mixerInput.getId());
			AudioSoundEffectActivity.setBackgroundEffectData(this$0, null);
			AudioSoundEffectActivity.stopBackgroundPlay(this$0);
		}
	}
	
	@Override
	public void onMinusClick(final MixerInputData mixerInput) {
		mixerInput.setOffsetValue(Math.max(mixerInput.getOffsetValue() - 1000, 0));
		AudioSoundEffectActivity.getSelectSoundTractAdapter(this$0).updateSoundTrack(mixerInput);
		AudioSoundEffectActivity.updateOffsetInMediaPlayer(this$0, mixerInput);
	}
	
	@Override
	public void onVolumeClick(final MixerInputData mixerInput) {
		VolumeControlFragment volumeControl = new VolumeControlFragment().getInstance();
		volumeControl.updateVolume(AudioSoundEffectActivity.getSourceVolume(this$0), AudioSoundEffectActivity.getBackgroundVolume(this$0));
		volumeControl.setUpdateVolumeControl(new AudioSoundEffectActivity$4$1(this));
		volumeControl.show(this$0.getSupportFragmentManager(), "volume_control");
	}
}
