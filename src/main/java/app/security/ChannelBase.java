/*
 * A producer thread calls append, and reader threads block in read until bytes arrive. All state
 * is guarded by the object's monitor, and append and close wake every waiter with notifyAll.
 */
package app.security;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream filled from another thread: append adds bytes, reads block until bytes arrive
 * or the channel is closed. After close, reads drain what is left and then report the end.
 */
public class ChannelBase extends InputStream {
    private byte[] buffer = new byte[256];
    private int start = 0;
    private int end = 0;
    private boolean closed = false;

    /**
     * Adds length bytes of data. A closed channel takes no more data.
     */
    public final synchronized void append(byte[] data, int length) throws EOFException {
        if (closed) {
            throw new EOFException("Channel closed.");
        }
        // When the data would run past the end of the array, the unread bytes are first moved to
        // the front; a new array, twice as large or just big enough, is made only if they still
        // don't fit. For example, capacity 256, start 200, end 250 and length 100 compacts in
        // place to end 50, then reaches 150 after the copy.
        if (end + length > buffer.length) {
            int used = end - start;
            byte[] grown = used + length > buffer.length ? new byte[Math.max(buffer.length * 2, used + length)] : buffer;
            System.arraycopy(buffer, start, grown, 0, used);
            buffer = grown;
            start = 0;
            end = used;
        }
        System.arraycopy(data, 0, buffer, end, length);
        end += length;
        notifyAll();
    }

    /**
     * Marks the channel closed and wakes every waiting reader.
     */
    protected final synchronized void _close() {
        closed = true;
        notifyAll();
    }

    private void awaitData() throws IOException {
        while (start == end && !closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupted wait ends the read with IOException instead of returning partial
                // data.
                throw new IOException("Interrupted while waiting for data.");
            }
        }
    }

    @Override
    public synchronized int read() throws IOException {
        awaitData();
        if (start == end) {
            return -1;
        }
        return buffer[start++] & 0xff;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        awaitData();
        if (start == end) {
            return -1;
        }
        // Returns what is buffered now, up to len, without waiting to fill len.
        int n = Math.min(len, end - start);
        System.arraycopy(buffer, start, b, off, n);
        start += n;
        return n;
    }

    @Override
    public synchronized int available() {
        return end - start;
    }

    @Override
    public void close() throws IOException {
        _close();
    }
}
