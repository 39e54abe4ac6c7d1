/*
 * Lets callers feed any number of bytes to a single-block transform. processBlock fills a
 * one-block buffer and sends a full buffer to the engine only when more input follows.
 * processBlockAt then pads and encrypts that final block, or decrypts it and drops the pad bytes
 * Padding reports, and always resets. getOutputSize gives the size an output array needs for the
 * next call.
 */
package app.security;

/**
 * Buffers input into whole blocks for a block transform and pads the last block. The last block
 * is always held back until processBlockAt, which pads it (encryption) or strips its pad
 * (decryption).
 */
public final class PaddedBufferedCipher extends BufferedBlockCipher {
    private final Padding padding;

    public PaddedBufferedCipher(BlockTransform engine, Padding padding) {
        this.engine = engine;
        this.padding = padding;
        // This buffer's length serves as the block size everywhere below.
        this.buffer = new byte[engine.getBlockSize()];
        this.bufferOffset = 0;
    }

    @Override
    public final void init(boolean forEncryption, KeyParameter param) {
        this.forEncryption = forEncryption;
        reset();
        this.engine.init(forEncryption, param);
    }

    /**
     * Upper bound of the bytes the input plus what is buffered produce; when encrypting a whole
     * number of blocks a full pad block is added.
     */
    @Override
    public final int getOutputSize(int length) {
        int total = length + this.bufferOffset;
        int leftOver = total % this.buffer.length;
        if (leftOver == 0) {
            // With 16-byte blocks, 32 bytes in total give 48 when encrypting, because a full pad
            // block follows, and 32 when decrypting.
            return this.forEncryption ? total + this.buffer.length : total;
        }
        // Otherwise the total is rounded up to a whole block: 25 bytes give 25 - 9 + 16 = 32.
        return total - leftOver + this.buffer.length;
    }

    /**
     * Processes length bytes of input from inputOffset, writing whole blocks to output from 0, and
     * returns the bytes written. Up to one block stays buffered.
     */
    @Override
    public final int processBlock(byte[] input, int inputOffset, int length, byte[] output) {
        int blockSize = this.buffer.length;
        int written = 0;
        while (length > 0) {
            // A full buffer is flushed only when more input follows, which is what keeps the last
            // block back.
            if (this.bufferOffset == blockSize) {
                written += this.engine.processBlock(this.buffer, 0, output, written);
                this.bufferOffset = 0;
            }
            // Copies only what fits in the buffer. With 16-byte blocks, 40 bytes into an empty
            // buffer write 32 and leave 8 buffered.
            int count = Math.min(length, blockSize - this.bufferOffset);
            System.arraycopy(input, inputOffset, this.buffer, this.bufferOffset, count);
            this.bufferOffset += count;
            inputOffset += count;
            length -= count;
        }
        return written;
    }

    /**
     * Finishes the message into output from outputOffset and returns the bytes written; the
     * cipher is then reset for a new message under the same key and IV.
     */
    @Override
    public final int processBlockAt(byte[] output, int outputOffset) {
        int blockSize = this.buffer.length;
        int written = 0;
        try {
            if (this.forEncryption) {
                // When encrypting, a full held block is data, so it goes out first and the emptied
                // buffer is then padded into a whole pad block.
                if (this.bufferOffset == blockSize) {
                    written = this.engine.processBlock(this.buffer, 0, output, outputOffset);
                    this.bufferOffset = 0;
                }
                this.padding.pad(this.buffer, this.bufferOffset);
                // With 16-byte blocks, 5 held bytes become one padded block and 16 bytes are
                // written; 16 held bytes give 32.
                written += this.engine.processBlock(this.buffer, 0, output, outputOffset + written);
            } else {
                // Ciphertext comes in whole blocks and processBlock always leaves the last one
                // buffered, so a part-filled buffer here means the message was cut short.
                if (this.bufferOffset != blockSize) {
                    throw sneakyThrow(new PaddingException("last block incomplete in decryption"));
                }
                // Decrypted in place so unpad can read the plain block; 16 bytes with 4 pad bytes
                // yield 12.
                int length = this.engine.processBlock(this.buffer, 0, this.buffer, 0);
                written = length - this.padding.unpad(this.buffer);
                System.arraycopy(this.buffer, 0, output, outputOffset, written);
            }
        } finally {
            // Reset in finally, so a padding failure also leaves the cipher ready for the next
            // message.
            reset();
        }
        return written;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the checked PaddingException escapes unchanged without a throws clause.
        throw (T) thrown;
    }
}
