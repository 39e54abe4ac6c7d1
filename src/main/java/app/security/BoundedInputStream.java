/*
 * Base for streams that wrap another stream with a fixed length. finish turns on end-of-stream
 * checking and runs it immediately, when the wrapped stream is an EofGuardInputStream.
 */
package app.security;

import java.io.InputStream;

abstract class BoundedInputStream extends InputStream
{
    protected final InputStream wrapped;
    private int length;
    BoundedInputStream(final InputStream wrapped, final int length) {
        this.wrapped = wrapped;
        this.length = length;
    }
    protected final void finish() {
        if (this.wrapped instanceof EofGuardInputStream) {
            final EofGuardInputStream eofGuardInputStream = (EofGuardInputStream)this.wrapped;
            eofGuardInputStream.checkEnabled = true;
            eofGuardInputStream.checkEnd();
        }
    }
    
    int getLength() {
        return this.length;
    }
}
