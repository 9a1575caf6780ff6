/*
 * The source track is read first and fixes the output's length, rate and channel count. Every
 * other input is decoded and summed into an int array, and the total is clamped to 16 bits and
 * written behind a fresh header. start runs this on a new thread and calls onEnd on success and
 * failure alike, while onProgress reports the share of inputs handled. Inputs are file paths or
 * raw resource names, and each is read wholly into memory.
 */
package com.selrario.app.audiosoundeffects.audio_mixer;

import android.content.Context;
import android.util.Log;

import com.selrario.app.audiosoundeffects.audio_mixer.remix.AudioRemixer;
import com.selrario.app.audiosoundeffects.audio_mixer.remix.DefaultAudioRemixer;
import com.selrario.app.audiosoundeffects.audio_mixer.resample.AudioResampler;
import com.selrario.app.audiosoundeffects.audio_mixer.resample.DefaultAudioResampler;
import com.selrario.app.audiosoundeffects.model.MixerInputData;
import com.selrario.app.audiosoundeffects.model.SoundTrackType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.List;

/**
 * Mixes the recorded clip (the source track) with its background track and sound emojis into one
 * 16-bit PCM WAV file in the source's format: each input is remixed to the source's channels,
 * resampled to its rate, scaled by its volume (0-100) and added at its offset; a background track
 * repeats under the whole clip. Runs on its own thread and tells the listener.
 */
public class LocalAudioMix {

    public interface ProcessingListener {
        void onProgress(double progress);

        void onEnd();
    }

    private final Context context;
    private final List<MixerInputData> inputs;
    private final String outputPath;
    private final AudioRemixer remixer = new DefaultAudioRemixer();
    private final AudioResampler resampler = new DefaultAudioResampler();
    /**
     * Called from the mixing thread without a null check, so it must be set before start.
     */
    private ProcessingListener processingListener;

    public LocalAudioMix(Context context, List<MixerInputData> inputs, String outputPath) {
        this.context = context.getApplicationContext();
        this.inputs = inputs;
        this.outputPath = outputPath;
    }

    public void setProcessingListener(ProcessingListener processingListener) {
        this.processingListener = processingListener;
    }

    public void start() {
        new Thread(() -> {
            try {
                mix();
                processingListener.onEnd();
            } catch (IOException e) {
                Log.e("LocalAudioMix", "Mixing failed", e);
                // The partial output is removed, so a missing output file after onEnd marks a
                // failed mix.
                new File(outputPath).delete();
                processingListener.onEnd();
            }
        }, "LocalAudioMix").start();
    }

    private void mix() throws IOException {
        Pcm source = null;
        int sourceVolume = 100;
        // If several inputs are marked as the source, the last one wins.
        for (MixerInputData input : inputs) {
            if (input.getSoundTrackType() == SoundTrackType.SOURCE_TRACK) {
                source = read(open(input.getAudioPath()));
                sourceVolume = input.getVolume();
            }
        }
        if (source == null) {
            throw new IOException("No source track to mix");
        }
        // Sums are kept as int so several loud tracks can add past the 16-bit range before
        // clamping.
        int[] mixed = new int[source.samples.length];
        for (int i = 0; i < mixed.length; i++) {
            // Volume is a percentage: a sample of 20000 at volume 50 becomes 10000.
            mixed[i] = source.samples[i] * sourceVolume / 100;
        }
        int done = 0;
        for (MixerInputData input : inputs) {
            if (input.getSoundTrackType() != SoundTrackType.SOURCE_TRACK) {
                short[] track = convert(read(open(input.getAudioPath())), source.rate, source.channels);
                // Turns the offset in ms into an index into interleaved samples: 500 ms at 16000
                // Hz stereo is 8000 frames, which is index 16000.
                int start = (int) (input.getOffsetValue() * source.rate / 1000) * source.channels;
                boolean loop = input.getSoundTrackType() == SoundTrackType.BACKGROUND_TRACK;
                // track.length > 0 keeps the modulo from dividing by zero. A non-looping track
                // stops after its own length, and nothing is written past the source's end.
                for (int i = start; i < mixed.length && track.length > 0 && (loop || i - start < track.length); i++) {
                    mixed[i] += track[(i - start) % track.length] * input.getVolume() / 100;
                }
            }
            // Counts every input, the source included, so the last call reports 1.0; for example,
            // three inputs give 1/3, 2/3 and 1.
            processingListener.onProgress(++done / (double) inputs.size());
        }
        short[] out = new short[mixed.length];
        for (int i = 0; i < out.length; i++) {
            // A sum of 30000+10000=40000 becomes 32767 instead of wrapping to a negative value.
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mixed[i]));
        }
        try (OutputStream file = new FileOutputStream(outputPath)) {
            ByteBuffer data = ByteBuffer.allocate(out.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            data.asShortBuffer().put(out);
            // The header comes first, then the samples, both little-endian.
            file.write(wavHeader(out.length * 2, source.rate, source.channels));
            file.write(data.array());
        }
    }

    /** The track's samples in the given channel count and rate. */
    private short[] convert(Pcm track, int rate, int channels) {
        ShortBuffer in = ShortBuffer.wrap(track.samples);
        // The remixer gives the target buffer's size for the new channel count.
        ShortBuffer remixed = ShortBuffer.allocate(remixer.getRemixedSize(track.samples.length, track.channels, channels));
        remixer.remix(in, track.channels, remixed, channels);
        // flip makes the written samples readable for the resampler.
        remixed.flip();
        int frames = remixed.remaining() / channels;
        // Room for the resampled frames plus one spare: 44100 frames going from 44100 Hz to 16000
        // Hz need 16000 frames, so 16001 are allocated.
        ShortBuffer resampled = ShortBuffer.allocate(((int) Math.ceil(frames * (double) rate / track.rate) + 1) * channels);
        resampler.resample(remixed, track.rate, resampled, rate, channels);
        resampled.flip();
        short[] out = new short[resampled.remaining()];
        resampled.get(out);
        return out;
    }

    /** A file path, or the name of one of the app's raw sounds. */
    private InputStream open(String path) throws IOException {
        // Anything that is not an existing file is looked up as a raw resource of that name in
        // this package.
        if (new File(path).isFile()) {
            return new FileInputStream(path);
        }
        return context.getResources().openRawResource(context.getResources().getIdentifier(path, "raw", context.getPackageName()));
    }

    private static final class Pcm {
        short[] samples;
        int rate;
        int channels;
    }

    /** A 16-bit PCM WAV file's samples and format. */
    private static Pcm read(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = stream) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        ByteBuffer wav = ByteBuffer.wrap(bytes.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        Pcm pcm = new Pcm();
        // Skips the 12-byte RIFF header (the RIFF id, its size and the WAVE id) to reach the first
        // chunk.
        wav.position(12);
        while (wav.remaining() >= 8) {
            String chunk = new String(new byte[]{wav.get(), wav.get(), wav.get(), wav.get()}, "US-ASCII");
            // A chunk size running past the end of the bytes is cut to what remains, so a file
            // whose header states too large a size still reads.
            int size = Math.min(wav.getInt(), wav.remaining());
            if (chunk.equals("fmt ")) {
                // Within the fmt body the channel count sits at byte 2 and the rate at byte 4;
                // these absolute reads leave the position unchanged. The bit depth is not read,
                // and samples are taken as 16-bit.
                pcm.channels = wav.getShort(wav.position() + 2);
                pcm.rate = wav.getInt(wav.position() + 4);
            } else if (chunk.equals("data")) {
                pcm.samples = new short[size / 2];
                // The slice starts at the chunk body; its byte order is set again because a new
                // slice starts big-endian.
                wav.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm.samples);
            }
            // Chunks are padded to even length, so an odd size skips one extra byte.
            wav.position(wav.position() + size + (size & 1));
        }
        // A stream with no data chunk or no rate, such as an empty one, is rejected.
        if (pcm.samples == null || pcm.rate == 0) {
            throw new IOException("Not a PCM WAV file");
        }
        return pcm;
    }

    /** The 44-byte header of a 16-bit PCM WAV file holding dataBytes of samples. */
    public static byte[] wavHeader(int dataBytes, int rate, int channels) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // 36 is the header's bytes after the size field, not counting samples: 4 for WAVE, 24 for
        // the fmt chunk and 8 for the data chunk's header. At 16000 Hz mono the byte rate is 32000
        // and the block align is 2.
        header.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(rate).putInt(rate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes()).putInt(dataBytes);
        return header.array();
    }
}
