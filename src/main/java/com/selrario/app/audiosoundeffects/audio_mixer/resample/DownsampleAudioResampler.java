package com.selrario.app.audiosoundeffects.audio_mixer.resample;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ShortBuffer;

/**
 * Implementation of {@link AudioResampler} that downsamples audio.
 */

public class DownsampleAudioResampler implements AudioResampler {
    @Override
    public void resample(
        @NonNull ShortBuffer in,
        int inRate,
        @NonNull ShortBuffer out,
        int outRate,
        int channels
    ) {
        // Output at a higher rate than input cannot be reached by dropping frames.
        if (inRate < outRate) {
            throw new IllegalArgumentException("Illegal use of DownsampleAudioResampler");
        }
        // Only mono and stereo are accepted; the keep branch copies at most two samples per frame.
        if (channels != 1 && channels != 2) {
            throw new IllegalArgumentException(
                    "Illegal use of DownsampleAudioResampler. Channels:" + channels
            );
        }
        final int inFrameCount = in.remaining() / channels;
        // Rounds up; for example, 10 frames at 48000 to 24000 keeps 5, and 11 frames keep
        // ceil(5.5) = 6.
        final int outFrameCount = (int) Math.ceil(inFrameCount * ((double) outRate / inRate));
        final int dropFrameCount = inFrameCount - outFrameCount;
        float outputRatio = ratio(outFrameCount, outFrameCount);
        float dropRatio = ratio(dropFrameCount, dropFrameCount);
        int outputCounter = outFrameCount;
        int dropCounter = dropFrameCount;
        // Whichever side has the larger share of its frames left goes next, and ties keep a frame.
        // With 5 kept and 5 dropped, keeps and drops alternate. The loop runs until both
        // counters reach zero.
        while (outputCounter > 0 || dropCounter > 0) {
            if (dropCounter == 0 || outputRatio >= dropRatio) {
                out.put(in.get());
                if (channels == 2) {
                    out.put(in.get());
                }
                outputCounter--;
                outputRatio = ratio(outputCounter, outFrameCount);
            } else {
                ((Buffer) in).position(in.position() + channels);
                dropCounter--;
                dropRatio = ratio(dropCounter, dropFrameCount);
            }
        }
    }

    private static float ratio(int numerator, int denominator) {
        return (float) numerator / denominator;
    }
}
