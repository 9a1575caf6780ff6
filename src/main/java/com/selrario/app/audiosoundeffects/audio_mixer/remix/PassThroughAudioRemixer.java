package com.selrario.app.audiosoundeffects.audio_mixer.remix;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;

/**
 * Implementation of {@link AudioRemixer} that just passes
 * audio through even if input is different from output.
 */

public class PassThroughAudioRemixer implements AudioRemixer {
    @Override
    public void remix(
        @NonNull ShortBuffer in,
        int inChannels,
        @NonNull ShortBuffer out,
        int outChannels
    ) {
        // Copies every remaining input sample whatever the channel counts; out must have room or
        // put throws BufferOverflowException.
        out.put(in);
    }

    @Override
    public int getRemixedSize(int inSize, int inChannels, int outChannels) {
        return inSize;
    }
}
