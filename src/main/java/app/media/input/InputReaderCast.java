package app.media.input;

import android.media.MediaParser;

/** Casts a raw input reader object to the framework input reader type. */
public final class InputReaderCast {
    /**
     * Null passes through; any other non-reader object throws ClassCastException.
     */
    public static MediaParser.InputReader
    asInputReader(Object reader) {
        return (MediaParser.InputReader) reader;
    }
}
