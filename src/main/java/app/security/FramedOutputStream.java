package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Buffers writes and emits them as one frame on each flush.
 */
final public class FramedOutputStream extends ByteArrayOutputStream {
    protected OutputStream out;
    private int frameCounter = 0;

    public FramedOutputStream(OutputStream os) {
        out = os;
    }

    @Override
    public final void flush() throws IOException {
        // Frame: 0x7e, 4-byte little-endian counter, 6 zero bytes, 2-byte little-endian length,
        // payload, 0x7e.
        out.write(0x7e);
        out.write(frameCounter);
        out.write(frameCounter >> 8);
        out.write(frameCounter >> 16);
        out.write(frameCounter >> 24);
        ++frameCounter;
        out.write(new byte[6]);
        // Only the low 16 bits of the length are written, so a payload over 65535 bytes has a
        // wrong length field.
        out.write(count);
        out.write(count >> 8);
        out.write(buf, 0, count);
        out.write(0x7e);
        out.flush();
        count = 0;
    }

    @Override
    public final void close() throws IOException {
        // Bytes still buffered go out as a last frame; with none, no empty frame is sent.
        try {
            if (count > 0) {
                flush();
            }
        } finally {
            out.close();
        }
    }
}
