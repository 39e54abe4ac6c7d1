/*
 * Abstract contract for an engine that callers initialise, feed block by block and then finish
 * into a buffer they supply at a given offset. Each method declares its own checked exceptions, so
 * the block path must handle ProbeException, while setup, reading and query calls must handle
 * FallbackResult and sometimes DefaultMessage.
 */
package app.security;

/**
 * Abstract engine contract. Its methods may throw a ProbeException, or FallbackResult when the
 * engine is not open.
 */
public abstract class CipherEngine {
    public abstract int doFinal(byte[] buffer, int offset) throws ProbeException;

    public abstract String getAlgorithmName() throws FallbackResult;

    public abstract int getBlockSize() throws ProbeException;

    public abstract Checkable getParameters() throws FallbackResult;

    public abstract int getOutputSize() throws FallbackResult;

    public abstract void init(int value) throws FallbackResult, DefaultMessage;

    public abstract void processBlock(int value, byte[] buffer, int offset) throws ProbeException;

    public abstract byte[] readBytes(int count) throws FallbackResult, DefaultMessage;

    /**
     * removeListener and setListener are the only members that declare no checked exception.
     */
    public abstract void removeListener(ProgressListener progressListener);

    public abstract void reset() throws FallbackResult;

    public abstract void setListener(ProgressListener progressListener);
}
