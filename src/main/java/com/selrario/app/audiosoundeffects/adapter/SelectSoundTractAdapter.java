/*
 * Backs a RecyclerView of the tracks chosen for a mix, reading and changing in place the one
 * MixerInputData list given to the constructor. Sound-emoji rows show the current offset with add
 * and minus controls, whose enabled state is checked against the value from setMaxDuration; all
 * other rows show a volume button instead. Button clicks pass the row's item to the
 * ItemClickListener. The update and remove methods change the list and notify the affected rows,
 * while the getters read the current background and emoji tracks back out.
 */
package com.selrario.app.audiosoundeffects.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;
import com.selrario.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectSoundTractAdapter extends RecyclerView.Adapter<SelectSoundTractAdapter.ViewHolder> {
    private List<MixerInputData> mixerInputData;
    private ItemClickListener itemClickListener;
    /**
     * Upper bound for emoji offsets, in the same units as getOffsetValue, since both are divided
     * by 1000 before formatting. It stays 0 until setMaxDuration is called, and at 0 no add button
     * is enabled.
     */
    private long maxDuration;

    public SelectSoundTractAdapter(List<MixerInputData> mixerInputData, ItemClickListener itemClickListener) {
        this.mixerInputData = mixerInputData;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mixerInputData.size();
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller that changes it also changes
     * what is shown, without any notify call.
     */
    public List<MixerInputData> getSelectedAllSoundTrack() {
        return mixerInputData;
    }

    /**
     * Builds a new list of the SOUND_EMOJI items in display order; it is empty, never null, when
     * there are none.
     */
    public List<MixerInputData> getSelectedSoundEmojiTrack() {
        List<MixerInputData> soundEmoji = new ArrayList<>();
        for (MixerInputData mixerData : mixerInputData) {
            if (mixerData.getSoundTrackType() == SoundTrackType.SOUND_EMOJI) {
                soundEmoji.add(mixerData);
            }
        }
        return soundEmoji;
    }

    /**
     * Converts the first BACKGROUND_TRACK item into a new SoundEffectsData from its id, name, path
     * and icon. Returns null when the list has no background track.
     */
    public SoundEffectsData getSelectedSoundTrack() {
        for (MixerInputData mixerData : mixerInputData) {
            if (mixerData.getSoundTrackType() == SoundTrackType.BACKGROUND_TRACK) {
                return new SoundEffectsData(mixerData.getId(), mixerData.getAudioName(), mixerData.getAudioPath(), mixerData.getAudioIcon());
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MixerInputData mixerInputData = this.mixerInputData.get(position);

        holder.soundEffectIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holder.soundEffectIcon.setImageResource(mixerInputData.getAudioIcon());
        holder.soundEffectName.setText(mixerInputData.getAudioName());

        if (mixerInputData.getSoundTrackType() == SoundTrackType.SOUND_EMOJI) {
            holder.btnVolume.setVisibility(View.GONE);
            holder.spotContainer.setVisibility(View.VISIBLE);

            // Minus is enabled only for a positive offset, so a row at offset 0 shows it greyed
            // and disabled.
            if (mixerInputData.getOffsetValue() > 0) {
                holder.minusDuration.setEnabled(true);
                holder.minusDuration.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.minusDuration.setEnabled(false);
                holder.minusDuration.setTextColor(Color.parseColor("#989898"));
            }
            String maxDuration = Utils.getFormattedDuration(this.maxDuration / 1000);
            String spotDuration = Utils.getFormattedDuration(mixerInputData.getOffsetValue() / 1000);
            holder.spotDuration.setText(spotDuration);
            // Add stays enabled only while the offset is below the maximum and the two formatted
            // whole-second strings differ. For example, with max 65500 and offset 65000, 65000 <
            // 65500, but integer division gives 65 for both, so the texts match and add is
            // disabled.
            if (mixerInputData.getOffsetValue() < this.maxDuration && !maxDuration.equals(spotDuration)) {
                holder.addDuration.setEnabled(true);
                holder.addDuration.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.addDuration.setEnabled(false);
                holder.addDuration.setTextColor(Color.parseColor("#989898"));
            }

            // Listeners are set again on every bind so a recycled holder reports the item it
            // currently shows, not an earlier one.
            holder.addDuration.setOnClickListener(v -> {
                itemClickListener.onAddClick(mixerInputData);
            });
            holder.minusDuration.setOnClickListener(v -> {
                itemClickListener.onMinusClick(mixerInputData);
            });
        } else {
            holder.spotContainer.setVisibility(View.GONE);
            holder.btnVolume.setVisibility(View.VISIBLE);
        }
        // Only the last row hides its divider. Other rows still show it, because recycled holders
        // may carry a GONE value from an earlier bind.
        if (this.mixerInputData.size() - 1 == position) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        holder.btnVolume.setOnClickListener(v -> {
            itemClickListener.onVolumeClick(mixerInputData);
        });

        holder.btnDelete.setOnClickListener(v -> {
            itemClickListener.onDeleteClick(mixerInputData);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_sound_tracks, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Items are matched by getAddedPosition, not by object identity. Any exception during removal
     * is caught and printed, so the method never throws.
     */
    public void removeSoundEmojiTrack(MixerInputData mixerInputData) {
        try {
            if (this.mixerInputData.size() > 0) {
                for (int i = 0; i < this.mixerInputData.size(); i++) {
                    if (this.mixerInputData.get(i).getAddedPosition() == mixerInputData.getAddedPosition()) {
                        this.mixerInputData.remove(this.mixerInputData.get(i));
                        notifyItemRemoved(i);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Removes only the first SOURCE_TRACK item found, then stops.
     */
    public void removeSourceTrack() {
        try {
            if (this.mixerInputData.size() > 0) {
                for (int i = 0; i < this.mixerInputData.size(); i++) {
                    if (this.mixerInputData.get(i).getSoundTrackType() == SoundTrackType.SOURCE_TRACK) {
                        this.mixerInputData.remove(this.mixerInputData.get(i));
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Looks up each row's views once, when the row is inflated. The volume and delete buttons map
     * to the soundSpeaker and soundDelete ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView soundEffectIcon;
        public TextView soundEffectName;
        public ImageView btnVolume;
        public ImageView btnDelete;

        public LinearLayout spotContainer;
        public TextView spotDuration;
        public TextView addDuration;
        public TextView minusDuration;
        public View bottomLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            soundEffectIcon = itemView.findViewById(R.id.soundEffectIcon);
            soundEffectName = itemView.findViewById(R.id.soundEffectName);
            btnVolume = itemView.findViewById(R.id.soundSpeaker);
            btnDelete = itemView.findViewById(R.id.soundDelete);

            spotContainer = itemView.findViewById(R.id.spotContainer);
            minusDuration = itemView.findViewById(R.id.minusDuration);
            addDuration = itemView.findViewById(R.id.addDuration);
            spotDuration = itemView.findViewById(R.id.spotDuration);
            bottomLine = itemView.findViewById(R.id.bottomLine);
        }
    }

    /**
     * Does not notify the adapter, so a new maximum shows only when rows are next bound.
     */
    public void setMaxDuration(long duration) {
        maxDuration = duration;
    }

    /**
     * This method never adds a second background track. If one exists, it is replaced in place and
     * only that row is refreshed. Otherwise the new item is inserted at index 0 and the whole list
     * is refreshed, because every row shifts and the last row's divider may change.
     */
    public void updateBackgroundSoundTrack(MixerInputData mixerInputData) {
        boolean canAdded = true;
        if (this.mixerInputData.size() > 0) {
            for (int i = 0; i < this.mixerInputData.size(); i++) {
                if (this.mixerInputData.get(i).getSoundTrackType() == SoundTrackType.BACKGROUND_TRACK) {
                    canAdded = false;
                    this.mixerInputData.set(i, mixerInputData);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
        if (canAdded) {
            this.mixerInputData.add(0, mixerInputData);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end and refreshes everything, so the former last row is rebound and shows its
     * divider again.
     */
    public void updateSoundEmojiTrack(MixerInputData mixerInputData) {
        this.mixerInputData.add(mixerInputData);
        notifyDataSetChanged();
    }

    /**
     * Replaces the first item with the same getAddedPosition and refreshes only that row. Nothing
     * changes if no item matches.
     */
    public void updateSoundTrack(MixerInputData mixerInputData) {
        for (int i = 0; i < this.mixerInputData.size(); i++) {
            if (this.mixerInputData.get(i).getAddedPosition() == mixerInputData.getAddedPosition()) {
                this.mixerInputData.set(i, mixerInputData);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Each callback receives the MixerInputData that was bound to the clicked row.
     */
    public interface ItemClickListener {
        void onAddClick(MixerInputData mixerInputData);

        void onMinusClick(MixerInputData mixerInputData);

        void onVolumeClick(MixerInputData mixerInputData);

        void onDeleteClick(MixerInputData mixerInputData);
    }
}
