/*
 * Callback contract for passing byte frames in and out and reporting a final result with a key.
 */
package app.security;

public interface FrameHandler {

    boolean acceptFrame(byte[] data);

    void writeFrame(byte[] data, int length);

    void handleResult(boolean fin, KeyParameter masterKey);

    byte[] getFrame();
}
