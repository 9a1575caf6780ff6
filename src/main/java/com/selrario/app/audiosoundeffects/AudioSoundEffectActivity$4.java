/*
 * Handles the selected-track list's buttons: moving a track's offset by one second, deleting a
 * track, and opening the volume sheet. Offset changes go both to the adapter and to the matching
 * emoji player.
 */
package com.selrario.app.audiosoundeffects;

import com.selrario.app.audiosoundeffects.adapter.SelectSoundTractAdapter;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;

class AudioSoundEffectActivity$4 implements SelectSoundTractAdapter.ItemClickListener {
	
	final AudioSoundEffectActivity activity;
	
	AudioSoundEffectActivity$4(AudioSoundEffectActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onAddClick(MixerInputData mixerInput) {
		// Offsets are in milliseconds, and plus stops at the clip length: 19500 in a 20000 ms clip
		// becomes 20000.
		mixerInput.setOffsetValue(Math.min(mixerInput.getOffsetValue() + 1000, AudioSoundEffectActivity.getDuration(activity)));
		AudioSoundEffectActivity.getSelectSoundTractAdapter(activity).updateSoundTrack(mixerInput);
		AudioSoundEffectActivity.updateOffsetInMediaPlayer(activity, mixerInput);
	}
	
	@Override
	public void onDeleteClick(MixerInputData mixerInput) {
		if (mixerInput.getSoundTrackType() == SoundTrackType.SOURCE_TRACK) {
			// Deleting the recording itself discards the clip, after asking.
			AudioSoundEffectActivity.showConfirmationAlert(activity);
			return;
		}
		// Any other track leaves the list; a removed background is also deselected in the listing,
		// cleared and silenced.
		AudioSoundEffectActivity.getSelectSoundTractAdapter(activity).removeSoundEmojiTrack(mixerInput);
		if (mixerInput.getSoundTrackType() == SoundTrackType.BACKGROUND_TRACK) {
			AudioSoundEffectActivity.getSoundListingAdapter(activity).updateSelection(mixerInput.getId());
			AudioSoundEffectActivity.setBackgroundEffectData(activity, null);
			AudioSoundEffectActivity.stopBackgroundPlay(activity);
		}
	}
	
	@Override
	public void onMinusClick(final MixerInputData mixerInput) {
		// Minus stops at zero, so 600 becomes 0.
		mixerInput.setOffsetValue(Math.max(mixerInput.getOffsetValue() - 1000, 0));
		AudioSoundEffectActivity.getSelectSoundTractAdapter(activity).updateSoundTrack(mixerInput);
		AudioSoundEffectActivity.updateOffsetInMediaPlayer(activity, mixerInput);
	}
	
	@Override
	public void onVolumeClick(final MixerInputData mixerInput) {
		// getInstance returns the same new fragment. It gets the current volumes and the listener
		// before it is shown, because its sliders read them when its view is built.
		VolumeControlFragment volumeControl = new VolumeControlFragment().getInstance();
		volumeControl.updateVolume(AudioSoundEffectActivity.getSourceVolume(activity), AudioSoundEffectActivity.getBackgroundVolume(activity));
		volumeControl.setUpdateVolumeControl(new AudioSoundEffectActivity$4$1(this));
		volumeControl.show(activity.getSupportFragmentManager(), "volume_control");
	}
}
