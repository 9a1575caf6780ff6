package com.pelrovex.soulbook.plugins.storage.azure;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream implementation custom-built for listening to read events in an InputStream
 */
public class ListenableInputStream extends java.io.InputStream {

    private final InputStream source;
    private final ReadListener listener;
    /**
     * Bytes to read before notifying. AzureManager passes its 256 KiB buffer size here.
     */
    private final long threshold;
    /**
     * Bytes read since the last event, not since the stream was opened.
     */
    private long bytesRead;

    /**
     * Constructs a ListenableInputStream given a source InputStream and
     * a listener to notify of read events after more than thresh bytes have been read
     *
     * @param source   The source InputStream
     * @param listener The listener to notify on read events
     * @param thresh   The number of bytes to trigger an event
     */
    public ListenableInputStream(InputStream source, ReadListener listener,
                                 int thresh) {
        super();

        this.source = source;
        this.listener = listener;
        this.threshold = thresh;
    }

    /**
     * Listener interface for read events
     */
    public interface ReadListener {

        /**
         * Triggered when bytes are read. The number of bytes read since the last call.
         * If the underlying InputStream returns -1 (EOF) or the bytes read exceed the
         * event threshold, this method will be invoked
         *
         * @param bytesRead The number of bytes read
         */
        void onBytesRead(long bytesRead);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.InputStream#available()
     */
    @Override
    public int available() throws IOException {
        return this.source.available();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.InputStream#close()
     */
    @Override
    public void close() throws IOException {
        // Closing this wrapper closes the source, so callers that close both streams close the
        // source twice.
        this.source.close();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.InputStream#mark(int)
     */
    @Override
    public synchronized void mark(int readlimit) {
        // Mark and reset go to the source, but bytesRead is not rewound, so bytes read again after
        // a reset are reported a second time.
        this.source.mark(readlimit);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.InputStream#markSupported()
     */
    @Override
    public boolean markSupported() {
        return this.source.markSupported();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException {
        // Only the single-byte read is overridden. InputStream's default bulk reads loop over this
        // method, so every byte passes through the counting below, at the cost of one call per
        // byte.
        int b = this.source.read();

        // -1 is not a byte and must not be counted.
        if (b >= 0) {
            this.bytesRead++;
        }

        // Reports after threshold + 1 bytes, not threshold; with 262144 the first event carries
        // 262145. Every -1 also reports the remainder since the last event, which can be 0, and
        // repeated reads at end of stream report 0 each time.
        if (this.bytesRead > this.threshold || b == -1) {
            if (this.listener != null) {
                this.listener.onBytesRead(this.bytesRead);
            }

            // The counter restarts after each event, so listeners get deltas rather than running
            // totals and must add them up themselves.
            this.bytesRead = 0;
        }

        return b;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.io.InputStream#reset()
     */
    @Override
    public synchronized void reset() throws IOException {
        this.source.reset();
    }
}
