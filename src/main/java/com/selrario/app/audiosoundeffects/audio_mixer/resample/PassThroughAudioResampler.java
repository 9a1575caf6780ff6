package com.selrario.app.audiosoundeffects.audio_mixer.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Implementation of {@link AudioResampler} that
 * just passes audio through; input and output rates must match.
 */

public class PassThroughAudioResampler implements AudioResampler {
    @Override
    public void resample(
        @NonNull ShortBuffer in,
        int inRate,
        @NonNull ShortBuffer out,
        int outRate,
        int channels
    ) {
        // Copying unchanged samples between different rates would change the playback speed, so a
        // rate mismatch is rejected.
        if (inRate != outRate) {
            throw new IllegalArgumentException("Illegal use of PassThroughAudioResampler");
        }
        // Copies all remaining input; out must have room or put throws.
        out.put(in);
    }
}
