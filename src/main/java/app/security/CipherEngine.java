package app.security;

/**
 * Abstract engine contract. Its methods may throw engine IO or engine state exceptions.
 */
public abstract class CipherEngine {
    /**
     * Writes the final output into buffer starting at offset and returns an int.
     */
    public abstract int doFinal(byte[] buffer, int offset) throws EngineIoException;

    public abstract String getAlgorithmName() throws EngineStateException;

    public abstract int getBlockSize() throws EngineIoException;

    public abstract Checkable getParameters() throws EngineStateException;

    public abstract int getOutputSize() throws EngineStateException;

    /**
     * Must be called before blocks are processed. It may fail with a state error or a
     * DefaultMessage.
     */
    public abstract void init(int value) throws EngineStateException, DefaultMessage;

    public abstract void processBlock(int value, byte[] buffer, int offset) throws EngineIoException;

    public abstract byte[] readBytes(int count) throws EngineStateException, DefaultMessage;

    public abstract void removeListener(ProgressListener progressListener);

    public abstract void reset() throws EngineStateException;

    public abstract void setListener(ProgressListener progressListener);
}
