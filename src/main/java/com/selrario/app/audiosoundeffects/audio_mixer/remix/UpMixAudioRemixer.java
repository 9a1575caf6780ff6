/*
 * Writes every input sample twice in a row to the output, whatever the channel counts, and
 * getRemixedSize reports that doubled size.
 */
package com.selrario.app.audiosoundeffects.audio_mixer.remix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Implementation of {@link AudioRemixer} that converts
 * mono to stereo.
 */

public class UpMixAudioRemixer implements AudioRemixer {
    @Override
    public void remix(
        @NonNull ShortBuffer in,
        int inChannels,
        @NonNull ShortBuffer out,
        int outChannels
    ) {
        // Bounded by both buffers: with 5 samples left in and 8 spaces out, 4 are read and 8
        // written, leaving one input sample unread.
        final int size = Math.min(in.remaining(), out.remaining() / 2);
        for (int i = 0; i < size; i++) {
            final short sample = in.get();
            out.put(sample);
            out.put(sample);
        }
    }

    @Override
    public int getRemixedSize(int inSize, int inChannels, int outChannels) {
        return inSize * 2;
    }
}
