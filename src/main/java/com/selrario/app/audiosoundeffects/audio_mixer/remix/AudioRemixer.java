package com.selrario.app.audiosoundeffects.audio_mixer.remix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Interface for classes that remix audio.
 */
public interface AudioRemixer {
    /**
     * Instance of {@link DownMixAudioRemixer}.
     */
    AudioRemixer DOWNMIX = new DownMixAudioRemixer();

    /**
     * Instance of {@link UpMixAudioRemixer}.
     */
    AudioRemixer UPMIX = new UpMixAudioRemixer();

    /**
     * Instance of {@link PassThroughAudioRemixer}.
     */
    AudioRemixer PASSTHROUGH = new PassThroughAudioRemixer();

    /**
     * Remixes audio.
     *
     * @param in the {@link ShortBuffer} to remix audio from.
     * @param inChannels the channel count of {@code in}.
     * @param out the {@link ShortBuffer} to remix audio to.
     * @param outChannels the channel count of {@code out}.
     */
    void remix(
        @NonNull ShortBuffer in,
        int inChannels,
        @NonNull ShortBuffer out,
        int outChannels
    );

    /**
     * Gets the remixed size.
     *
     * @param inSize the size of the input {@link ShortBuffer}.
     * @param inChannels the input channel count.
     * @param outChannels the output channel count.
     * @return the remixed size.
     */
    int getRemixedSize(int inSize, int inChannels, int outChannels);
}
