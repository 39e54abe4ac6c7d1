/*
 * Holds the state of a buffered block cipher: a byte buffer with a fill offset, the direction, and
 * the block engine that getBlockSize and reset pass through to.
 */
package app.security;

public class BufferedBlockCipher {
    protected byte[] buffer;
    /**
     * Count of bytes currently held in buffer; zero after reset.
     */
    protected int bufferOffset;
    protected boolean forEncryption;
    protected BlockTransform engine;

    /**
     * Delegates to the engine, so engine must be set before this is called.
     */
    public final int getBlockSize() {
        return this.engine.getBlockSize();
    }

    public void init(boolean forEncryption, KeyParameter param) {
        throw null;
    }

    public int getOutputSize(int length) {
        throw null;
    }

    public int processBlock(byte[] input, int inputLength, int inputOffset, byte[] output) {
        throw null;
    }

    public int processBlockAt(byte[] output, int outputOffset) {
        throw null;
    }

    /**
     * Zeroes every buffered byte so no earlier input is kept, then rewinds the offset and resets
     * the engine; buffer and engine must be non-null.
     */
    public final void reset() {
        int i = 0;
        while(true) {
            if(i >= this.buffer.length) {
                break;
            }
            this.buffer[i] = 0;
            ++i;
        }
        this.bufferOffset = 0;
        this.engine.reset();
    }
}
