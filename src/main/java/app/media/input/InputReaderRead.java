/*
 * Reads up to length bytes into buffer from offset and returns the count read, or -1 at end of
 * input.
 */
package app.media.input;

import android.media.MediaParser;
import java.io.IOException;

public final class InputReaderRead {
    public static int readBytes(MediaParser.InputReader reader, byte[] buffer,
            int offset, int length) throws IOException {
        return reader.read(buffer, offset, length);
    }
}
