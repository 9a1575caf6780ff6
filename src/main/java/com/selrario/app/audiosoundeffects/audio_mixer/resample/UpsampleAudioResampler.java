/*
 * Raises interleaved 16-bit audio to an equal or higher sample rate by repeating frames. It first
 * checks that the rate does not drop and that the audio is mono or stereo.
 */
package com.selrario.app.audiosoundeffects.audio_mixer.resample;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Implementation of {@link AudioResampler} that upsamples audio.
 */

public class UpsampleAudioResampler implements AudioResampler {
    @Override
    public void resample(
        @NonNull ShortBuffer in,
        int inRate,
        @NonNull ShortBuffer out,
        int outRate,
        int channels
    ) {
        if (inRate > outRate) {
            throw new IllegalArgumentException("Illegal use of UpsampleAudioResampler");
        }
        if (channels != 1 && channels != 2) {
            throw new IllegalArgumentException(
                    "Illegal use of UpsampleAudioResampler. Channels:" + channels
            );
        }
        // Each output frame repeats the input frame it falls in, so every input frame is used.
        final int start = in.position();
        final int inFrameCount = in.remaining() / channels;
        // Rounded up. For example, 3 frames taken from 22050 to 44100 Hz give ceil(6.0) = 6 output
        // frames.
        final int outFrameCount = (int) Math.ceil(inFrameCount * ((double) outRate / inRate));
        for (int frame = 0; frame < outFrameCount && out.remaining() >= channels; frame++) {
            // The source frame is floor(frame * inRate / outRate), worked in long so the product
            // cannot overflow int. At a 1:2 ratio, output frames 0-5 read input frames 0, 0, 1, 1,
            // 2, 2.
            final int inFrame = (int) ((long) frame * inRate / outRate);
            for (int channel = 0; channel < channels; channel++) {
                out.put(in.get(start + inFrame * channels + channel));
            }
        }
        // The absolute reads leave the position of in untouched, so it is moved past every whole
        // input frame here.
        in.position(start + inFrameCount * channels);
    }
}
