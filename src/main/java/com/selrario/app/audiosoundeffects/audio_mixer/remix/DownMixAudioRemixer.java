/*
 * Averages each left and right pair of interleaved 16-bit samples into one mono sample, reading
 * pairs from in and writing to out.
 */
package com.selrario.app.audiosoundeffects.audio_mixer.remix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Implementation of {@link AudioRemixer} that converts
 * stereo to mono.
 */

public class DownMixAudioRemixer implements AudioRemixer {
    @Override
    public void remix(
        @NonNull ShortBuffer in,
        int inChannels,
        @NonNull ShortBuffer out,
        int outChannels
    ) {
        // Each pair of input samples (left, right) becomes their average.
        final int size = Math.min(in.remaining() / 2, out.remaining());
        // Stops at whichever buffer runs out first. For example, 10 shorts in and 3 free slots out
        // give min(5, 3) = 3, which uses 6 input shorts.
        for (int i = 0; i < size; i++) {
            // The sum is formed in int, so 32767 + 32767 does not wrap before the halving.
            out.put((short) ((in.get() + in.get()) / 2));
        }
    }

    @Override
    public int getRemixedSize(int inSize, int inChannels, int outChannels) {
        return inSize / 2;
    }
}
