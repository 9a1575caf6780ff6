/*
 * Shows SoundEffectsData rows, each with an icon, a name coloured by selection, and a play/pause
 * button that appears only when the preview flag from updateSoundListing is set. The playing and
 * selected state is kept in flags on the data objects themselves, and the adapter changes those
 * flags directly. A play click first clears the current playing flag and then informs the
 * listener. A row click clears that row's own playing flag and reports it as selected. The
 * updateSelection methods write changed items back and redraw their rows.
 */
package com.selrario.app.audiosoundeffects.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;
import com.selrario.app.audiosoundeffects.model.SoundEffectsData;

import java.util.List;

public class SoundListingAdapter extends RecyclerView.Adapter<SoundListingAdapter.ViewHolder> {
    private List<SoundEffectsData> soundEffectsData;
    private ItemClickListener itemClickListener;
    /**
     * Stays false until updateSoundListing sets it, so play buttons start hidden.
     */
    private boolean isPreviewRequired;

    public SoundListingAdapter(List<SoundEffectsData> soundEffectsData, ItemClickListener itemClickListener) {
        this.soundEffectsData = soundEffectsData;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return soundEffectsData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SoundEffectsData soundEffectsData = this.soundEffectsData.get(position);

        holder.soundEffectIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        holder.soundEffectIcon.setImageResource(soundEffectsData.getAudioIcon());
        holder.soundEffectName.setText(soundEffectsData.getAudioName());

        if (isPreviewRequired) {
            holder.soundPlay.setVisibility(View.VISIBLE);
        } else {
            holder.soundPlay.setVisibility(View.GONE);
        }

        // The play button shows the pause icon while the item's played flag is set, and the play
        // icon otherwise.
        if (soundEffectsData.isPlayed()) {
            holder.soundPlay.setImageResource(R.drawable.ic_pause_clips);
        } else {
            holder.soundPlay.setImageResource(R.drawable.ic_play_clips);
        }

        if (soundEffectsData.isSelected()) {
            holder.soundEffectName.setTextColor(Color.parseColor("#5951E5"));
        } else {
            holder.soundEffectName.setTextColor(Color.parseColor("#181818"));
        }

        // pausePlayingAudio runs before the listener so the previously playing row goes back to
        // the play icon. If the clicked item was itself playing, its flag is cleared too.
        holder.soundPlay.setOnClickListener(v -> {
            pausePlayingAudio();
            itemClickListener.onPlayClick(soundEffectsData);
        });
        // The row's playing flag is cleared and the row redrawn before the listener sees the
        // selection. position is the index captured when the row was bound.
        holder.soundContainer.setOnClickListener(v -> {
            soundEffectsData.setPlayed(false);
            this.soundEffectsData.set(position, soundEffectsData);
            notifyItemChanged(position);
            itemClickListener.onItemSelect(soundEffectsData);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sound_effects_view, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView soundEffectIcon;
        public TextView soundEffectName;
        public ImageView soundPlay;
        public RelativeLayout soundContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            soundEffectIcon = itemView.findViewById(R.id.soundEffectIcon);
            soundEffectName = itemView.findViewById(R.id.soundEffectName);
            soundPlay = itemView.findViewById(R.id.soundPlay);
            soundContainer = itemView.findViewById(R.id.soundContainer);
        }
    }

    /**
     * Clears the played flag on only the first item that has it, then stops. The set call puts the
     * same object back before the row is redrawn.
     */
    public void pausePlayingAudio() {
        for (int i = 0; i < soundEffectsData.size(); i++) {
            SoundEffectsData soundEffectsData = this.soundEffectsData.get(i);
            if (soundEffectsData.isPlayed()) {
                soundEffectsData.setPlayed(false);
                this.soundEffectsData.set(i, this.soundEffectsData.get(i));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Clears the selected flag on the first item with the given id. Nothing happens when no id
     * matches.
     */
    public void updateSelection(int id) {
        for (int i = 0; i < soundEffectsData.size(); i++) {
            SoundEffectsData soundEffectsData = this.soundEffectsData.get(i);
            if (soundEffectsData.getId() == id) {
                soundEffectsData.setSelected(false);
                this.soundEffectsData.set(i, this.soundEffectsData.get(i));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Swaps in the given object for the first item with the same id, so that object's flags
     * control how the row is drawn.
     */
    public void updateSelection(SoundEffectsData soundEffectsData) {
        for (int i = 0; i < this.soundEffectsData.size(); i++) {
            if (this.soundEffectsData.get(i).getId() == soundEffectsData.getId()) {
                this.soundEffectsData.set(i, soundEffectsData);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * clear() empties the old list object before the field is switched. Any other holder of that
     * list, such as the constructor's caller, sees it empty. If the same list is passed back in,
     * it ends up empty. A null isPreviewRequired throws when unboxed.
     */
    public void updateSoundListing(List<SoundEffectsData> soundEffectsData, Boolean isPreviewRequired) {
        this.soundEffectsData.clear();
        this.soundEffectsData = soundEffectsData;
        this.isPreviewRequired = isPreviewRequired;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onPlayClick(SoundEffectsData soundEffectsData);

        void onItemSelect(SoundEffectsData soundEffectsData);
    }
}
