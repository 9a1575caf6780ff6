/*
 * Returns the reader's total input length in bytes, or -1 when it is unknown.
 */
package app.media.input;

import android.media.MediaParser;

public final class InputReaderLength {
    public static long readLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }
}
