/*
 * Limits reads from a wrapped stream to exactly the length given at construction. It counts
 * remaining down and calls finish when it reaches zero: at once for length 0, otherwise after the
 * last byte. The single-byte read, the array read and toByteArray share that counter, so they can
 * be mixed. If the wrapped stream ends early, an EOFException names the original length and the
 * shortfall.
 */
package app.security;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class DefiniteLengthInputStream extends BoundedInputStream
{
    private static final byte[] EMPTY_BYTES = new byte[0];

    private final int originalLength;
    /**
     * Bytes still owed by the wrapped stream. It is package-visible and returned by getLength, so
     * it shrinks as data is read.
     */
    int remaining;

    DefiniteLengthInputStream(InputStream in, int length)
    {
        super(in, length);

        if (length < 0)
            throw new IllegalArgumentException("negative lengths not allowed");

        this.originalLength = length;
        this.remaining      = length;

        if (length == 0)
            finish();
    }

    @Override
    int getLength()
    {
        return remaining;
    }

    byte[] toByteArray()
        throws IOException
    {
        if (remaining == 0)
            // Empty
            return EMPTY_BYTES;

        byte[] bytes = new byte[remaining];
        // A short readFully lowers remaining by what arrived: for length 10 with 7 bytes
        // available, remaining becomes 3 and the message says truncated by 3.
        if ((remaining -= Streams.readFully(wrapped, bytes)) != 0)
            throw new EOFException("DEF length " + originalLength + " object truncated by " + remaining);

        finish();
        return bytes;
    }

    @Override
    public int read()
        throws IOException
    {
        if (remaining == 0)
            return -1;

        int b = wrapped.read();
        if (b < 0)
            throw new EOFException("DEF length " + originalLength + " object truncated by " + remaining);

        if (--remaining == 0)
            finish();
        return b;
    }

    @Override
    public int read(byte[] dst, int off, int len)
        throws IOException
    {
        if (remaining == 0)
            return -1;

        // The wrapped stream is never asked for more than remaining, so a read cannot run past the
        // object's end. A short read just lowers remaining.
        int toRead = Math.min(len, remaining);
        int numRead = wrapped.read(dst, off, toRead);

        if (numRead < 0)
            throw new EOFException("DEF length " + originalLength + " object truncated by " + remaining);

        if ((remaining -= numRead) == 0)
            finish();
        return numRead;
    }
}
