/*
 * Picks the shared upsampler, downsampler or pass-through resampler by comparing the input and
 * output sample rates, and passes every argument on unchanged.
 */
package com.selrario.app.audiosoundeffects.audio_mixer.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * The default instance of {@link AudioResampler} that
 * chooses which type to use automatically.
 */

public class DefaultAudioResampler implements AudioResampler {
    @Override
    public void resample(
        @NonNull ShortBuffer in,
        int inRate,
        @NonNull ShortBuffer out,
        int outRate,
        int channels
    ) {
        // For 44100 in and 48000 out, UPSAMPLE is chosen.
        if (inRate < outRate) {
            UPSAMPLE.resample(in, inRate, out, outRate, channels);
        } else if (inRate > outRate) {
            DOWNSAMPLE.resample(in, inRate, out, outRate, channels);
        } else {
            // Only reached with equal rates, which PASSTHROUGH requires or it throws.
            PASSTHROUGH.resample(in, inRate, out, outRate, channels);
        }
    }
}
