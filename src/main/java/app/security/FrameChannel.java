/*
 * Declares a validator that takes read and write listeners, writes auth events as frames, and
 * flushes.
 */
package app.security;

public interface FrameChannel
extends Validator {
    public void setReadListener(StoredEntry entry);

    public void setWriteListener(EntryHolder holder);

    public void flush();

    public void writeFrame(AuthEvent event);
}
