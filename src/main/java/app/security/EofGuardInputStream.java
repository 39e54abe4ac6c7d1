/*
 * Reads two bytes ahead so it can spot the closing zero pair before handing those bytes out. The
 * constructor fills the two-byte window. read returns the older byte and shifts in the next one.
 * checkEnd marks the end and calls finish once both window bytes are zero while checking is
 * enabled.
 */
package app.security;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Contents of an indefinite-length value: ends at the two zero bytes that close it. The end is
 * looked for only while checkEnabled is set, that is between elements; the parser clears it once
 * it has read an element's first byte and a nested stream sets it again when it finishes.
 */
final class EofGuardInputStream extends BoundedInputStream {
    boolean checkEnabled = true;
    private boolean ended;
    private int first;
    private int second;

    EofGuardInputStream(InputStream in, int limit) throws IOException {
        super(in, limit);
        this.first = in.read();
        this.second = in.read();
        if (this.second < 0) {
            throw new EOFException("EOF found in indefinite-length object");
        }
        checkEnd();
    }

    /**
     * True once the end-of-contents bytes have been reached; the stream it was read from then
     * looks for its own end again.
     */
    boolean checkEnd() {
        if (!this.ended && this.checkEnabled && this.first == 0 && this.second == 0) {
            this.ended = true;
            finish();
        }
        return this.ended;
    }

    @Override
    public int read() throws IOException {
        if (checkEnd()) {
            return -1;
        }
        // Every byte returned must be followed by two more, so the stream running out before the
        // end marker is an error rather than a normal end.
        int next = this.wrapped.read();
        if (next < 0) {
            throw new EOFException("EOF found in indefinite-length object");
        }
        // Trace: with window 05 00 and next byte 00, this returns 05 and leaves 00 00, so the
        // following read reports the end.
        int b = this.first;
        this.first = this.second;
        this.second = next;
        return b;
    }
}
