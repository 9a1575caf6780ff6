package com.selrario.app.audiosoundeffects.audio_mixer.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Interface for classes that resample audio.
 */
public interface AudioResampler {
    /**
     * Instance of {@link DownsampleAudioResampler}.
     */
    AudioResampler DOWNSAMPLE = new DownsampleAudioResampler();

    /**
     * Instance of {@link UpsampleAudioResampler}.
     */
    AudioResampler UPSAMPLE = new UpsampleAudioResampler();

    /**
     * Instance of {@link PassThroughAudioResampler}.
     */
    AudioResampler PASSTHROUGH = new PassThroughAudioResampler();

    /**
     * Resamples audio.
     *
     * @param in       the {@link ShortBuffer} to copy audio from.
     * @param inRate   the sample rate of {@code in}.
     * @param out      the {@link ShortBuffer} to copy resampled audio to.
     * @param outRate  the sample rate of {@code out}
     * @param channels the number of channels.
     */
    void resample(
            @NonNull ShortBuffer in,
            int inRate,
            @NonNull ShortBuffer out,
            int outRate,
            int channels
    );
}
