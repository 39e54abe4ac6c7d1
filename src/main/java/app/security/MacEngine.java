/*
 * Minimal MAC contract: reset, feed bytes with update, then write the result with doFinal.
 */
package app.security;

public interface MacEngine {

    void reset();

    int getMacSize();

    void update(byte[] input, int inOff, int len);

    int doFinal(byte[] out);
}
