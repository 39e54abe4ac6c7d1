/*
 * Unwraps a framed byte stream into a plain InputStream. Reads pull the next frame only when the
 * current payload is used up and then serve bytes from it, so a read never spans two frames. Only
 * the start marker, the length field and the end marker are checked; the counter and the filler
 * bytes are read and ignored.
 */
package app.security;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the frames FramedOutputStream writes (0x7e, 4-byte little-endian counter, 6 zero bytes,
 * 2-byte little-endian length, payload, 0x7e) and hands out their payloads as one stream. A frame
 * may arrive in any number of pieces.
 */
public final class BufferedInput extends InputStream {
    protected final DataInputStream source;
    private byte[] frame = new byte[0];
    private int position = 0;

    public BufferedInput(InputStream input) {
        this.source = new DataInputStream(input);
    }

    /**
     * Reads the next frame into the buffer. Returns false at a clean end of stream before a frame.
     * Empty frames are skipped.
     */
    private boolean nextFrame() throws IOException {
        // Looping while the payload is used up skips zero-length frames, and the first call finds
        // the empty initial frame and loads one.
        while (position >= frame.length) {
            int start = source.read();
            if (start < 0) {
                return false;
            }
            if (start != 0x7e) {
                throw new IOException("Frame start expected, found " + start + ".");
            }
            byte[] header = new byte[12];
            // readFully throws EOFException if the stream ends inside a frame, unlike the clean
            // end checked above.
            source.readFully(header);
            // The length is little-endian: header bytes 0x34 then 0x12 give 0x1234, which is 4660
            // payload bytes. The largest possible frame is 65535 bytes.
            int length = (header[10] & 0xff) | ((header[11] & 0xff) << 8);
            byte[] payload = new byte[length];
            source.readFully(payload);
            if (source.readUnsignedByte() != 0x7e) {
                throw new IOException("Frame end expected.");
            }
            frame = payload;
            position = 0;
        }
        return true;
    }

    @Override
    public final int read() throws IOException {
        if (!nextFrame()) {
            return -1;
        }
        return frame[position++] & 0xff;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (!nextFrame()) {
            return -1;
        }
        int n = Math.min(len, frame.length - position);
        System.arraycopy(frame, position, b, off, n);
        position += n;
        return n;
    }

    @Override
    public final int available() {
        // Counts only what is left of the current frame, not bytes still waiting in the source.
        return frame.length - position;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }
}
