/*
 * Routes each remix call to one of the shared remixers held by AudioRemixer, chosen only by
 * comparing the input and output channel counts. getRemixedSize repeats the same comparison, so a
 * caller sizing its output buffer gets the size of the remixer that will actually run.
 */
package com.selrario.app.audiosoundeffects.audio_mixer.remix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * The default audio remixer that uses the
 * correct instance of {@link AudioRemixer}.
 */

public class DefaultAudioRemixer implements AudioRemixer {
    @Override
    public void remix(
        @NonNull ShortBuffer in,
        int inChannels,
        @NonNull ShortBuffer out,
        int outChannels
    ) {
        if (inChannels > outChannels) {
            DOWNMIX.remix(in, inChannels, out, outChannels);
        } else if (inChannels < outChannels) {
            // With 1 input and 2 output channels this branch runs, and the size doubles.
            UPMIX.remix(in, inChannels, out, outChannels);
        } else {
            // Equal counts copy samples through unchanged.
            PASSTHROUGH.remix(in, inChannels, out, outChannels);
        }
    }

    @Override
    public int getRemixedSize(int inSize, int inChannels, int outChannels) {
        if (inChannels > outChannels) {
            return DOWNMIX.getRemixedSize(inSize, inChannels, outChannels);
        } else if (inChannels < outChannels) {
            return UPMIX.getRemixedSize(inSize, inChannels, outChannels);
        } else {
            return PASSTHROUGH.getRemixedSize(inSize, inChannels, outChannels);
        }
    }
}
