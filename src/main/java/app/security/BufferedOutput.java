/*
 * Buffers writes in the inherited ByteArrayOutputStream and passes them to target only on flush.
 * flush writes buf[0..count) and then resets count. close flushes first and then closes target.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedOutput extends ByteArrayOutputStream {
    protected OutputStream target;

    public BufferedOutput(OutputStream output) {
        super();
        this.target = output;
    }

    @Override
    public final void close() throws IOException {
        try {
            // The finally block means target is closed even when flush throws.
            flush();
        } finally {
            this.target.close();
        }
    }

    @Override
    public final void flush() throws IOException {
        this.target.write(this.buf, 0, this.count);
        this.target.flush();
        // count is cleared only after the write and flush succeed, so a failed write keeps the
        // buffered bytes.
        this.count = 0;
    }
}
