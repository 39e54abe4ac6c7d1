/*
 * Wraps another BlockTransform in chained mode: init picks direction, key and IV, reset reloads
 * the chain from the IV, and each processBlock call both uses and advances the chain. Blocks must
 * therefore be passed in stream order, and a new message must start after init or reset.
 */
package app.security;

/**
 * Cipher-block chaining over a block transform: each plaintext block is XOR-ed with the previous
 * ciphertext block (the IV for the first) before it is enciphered.
 */
public final class BlockAdapter implements BlockTransform {
    private final BlockTransform cipher;
    private final int blockSize;
    private final byte[] iv;
    /**
     * Last ciphertext block, or the IV before any block; encryption XORs the input into it in
     * place before enciphering.
     */
    private byte[] chain;
    private boolean encrypting;

    public BlockAdapter(BlockTransform cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.getBlockSize();
        this.iv = new byte[this.blockSize];
        this.chain = new byte[this.blockSize];
    }

    /**
     * A SealedBytes supplies the IV and wraps the key for the underlying transform; any other
     * parameter is the key itself and the IV stays as it was (zeros at first).
     */
    @Override
    public final void init(boolean isEncryption, KeyParameter params) {
        this.encrypting = isEncryption;
        KeyParameter key = params;
        if (params instanceof SealedBytes) {
            SealedBytes withIv = (SealedBytes) params;
            // Only the first blockSize bytes of the data are taken as the IV, so the data must be
            // at least that long.
            System.arraycopy(withIv.getData(), 0, this.iv, 0, this.blockSize);
            key = withIv.key;
        }
        // The chain is reloaded before the inner transform is set up, so re-initialising always
        // starts a fresh message.
        reset();
        this.cipher.init(isEncryption, key);
    }

    @Override
    public final int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
        if (this.encrypting) {
            for (int i = 0; i < this.blockSize; i++) {
                this.chain[i] ^= in[inOff + i];
            }
            int length = this.cipher.processBlock(this.chain, 0, out, outOff);
            // Keeping the output as the next chain value makes each block depend on the previous
            // ciphertext, so two equal plaintext blocks encipher differently.
            System.arraycopy(out, outOff, this.chain, 0, this.blockSize);
            return length;
        }
        // The ciphertext block is kept before deciphering, since out may be the same array as in.
        byte[] next = new byte[this.blockSize];
        System.arraycopy(in, inOff, next, 0, this.blockSize);
        int length = this.cipher.processBlock(in, inOff, out, outOff);
        for (int i = 0; i < this.blockSize; i++) {
            out[outOff + i] ^= this.chain[i];
        }
        this.chain = next;
        return length;
    }

    @Override
    public final int getBlockSize() {
        return this.blockSize;
    }

    /**
     * Starts the chain again from the IV.
     */
    @Override
    public final void reset() {
        System.arraycopy(this.iv, 0, this.chain, 0, this.blockSize);
        this.cipher.reset();
    }
}
