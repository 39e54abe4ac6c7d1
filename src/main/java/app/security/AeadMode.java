/*
 * Performs GCM authenticated encryption on top of a BlockTransform. init derives the hash key and
 * the first counter. processBytes streams whole blocks through cryptBlock, and doFinal handles the
 * tail, forms the tag and calls restart. cryptBlock both applies the counter key stream and feeds
 * the ciphertext into the running hash, so counter, hash, buffer and textLength are shared state
 * that must advance together. init must run before any other call.
 */
package app.security;

import java.util.Arrays;

import javax.crypto.AEADBadTagException;

/**
 * Galois/counter mode (GCM) over a 16-byte block transform, keyed and given its nonce through a
 * SessionKeyData. Encryption writes the ciphertext followed by the tag; decryption expects that
 * layout and refuses a tag that does not match.
 */
public final class AeadMode implements BufferedCipher {
    private static final int BLOCK_SIZE = 16;
    private final BlockTransform cipher;
    /**
     * Receives the hash key once in init, then is called on hash after every XOR into it, which
     * performs the GHASH multiplication step.
     */
    private final OutputSink multiplier = new TableBlockCipher();

    /**
     * Decides whether cryptBlock hashes its input or its output, and whether doFinal writes the
     * tag or checks it.
     */
    public boolean forEncryption;
    /**
     * Bytes held in the buffer and not yet output. When decrypting, the last macSize bytes seen
     * are always held back, since they may be the tag.
     */
    public int bufferedLength;
    /**
     * Tag length in bytes.
     */
    public int macSize;

    private byte[] buffer;
    private byte[] associatedText;
    /**
     * Its encryption masks the tag, and data blocks use the counters that follow it.
     */
    private byte[] firstCounter;
    private byte[] counter;
    private byte[] hash;
    /**
     * Counts the ciphertext bytes of the current message, which doFinal puts into the length
     * block.
     */
    private long textLength;

    public AeadMode(BlockTransform cipher) {
        this.cipher = cipher;
    }

    /**
     * params must be a SessionKeyData: its cipherSuite is the key, getKey the nonce, getIv the
     * associated text (may be null) and tagBits the tag length.
     */
    @Override
    public final void init(boolean encrypting, KeyParameter params) {
        SessionKeyData parameters = (SessionKeyData) params;
        this.forEncryption = encrypting;
        // For example, 128 tag bits give a 16-byte tag and 96 bits give 12 bytes.
        this.macSize = parameters.tagBits / 8;
        this.associatedText = parameters.getIv();
        byte[] nonce = parameters.getKey();
        // GCM only ever runs the block cipher forwards.
        this.cipher.init(true, parameters.cipherSuite);
        // The hash key is a zeroed block encrypted in place under the key.
        byte[] hashKey = new byte[BLOCK_SIZE];
        this.cipher.processBlock(hashKey, 0, hashKey, 0);
        this.multiplier.onEncrypted(hashKey);
        // A 12-byte nonce is used as is with a block counter of 1; any other length is hashed.
        if (nonce.length == 12) {
            this.firstCounter = new byte[BLOCK_SIZE];
            System.arraycopy(nonce, 0, this.firstCounter, 0, 12);
            // The nonce fills bytes 0 to 11, and bytes 12 to 15 read 00 00 00 01.
            this.firstCounter[15] = 1;
        } else {
            this.hash = new byte[BLOCK_SIZE];
            // The nonce is hashed in padded blocks, followed by a length block with zero first and
            // the nonce's bit length second. For example, a 16-byte nonce hashes one data block,
            // then a length block holding 128.
            absorb(nonce);
            absorbLengths(0, nonce.length);
            // firstCounter keeps this array, and restart then gives hash a fresh one, so later
            // hashing cannot change firstCounter.
            this.firstCounter = this.hash;
        }
        // Decryption needs room for a block plus a possible tag. With a 16-byte tag the buffer is
        // 32 bytes, and a block is released only once all 32 are held.
        this.buffer = new byte[encrypting ? BLOCK_SIZE : BLOCK_SIZE + this.macSize];
        // Besides clearing state, restart builds counter and hashes the associated text, and init
        // depends on both.
        restart();
    }

    /**
     * Starts a message: counter back to the first counter, hash cleared and fed the associated
     * text, buffer emptied.
     */
    private void restart() {
        // Cloned so that counter increments never touch firstCounter, which doFinal still needs
        // for the tag.
        this.counter = this.firstCounter.clone();
        this.hash = new byte[BLOCK_SIZE];
        this.bufferedLength = 0;
        this.textLength = 0;
        // Null and empty associated text both hash nothing.
        if (this.associatedText != null) {
            absorb(this.associatedText);
        }
    }

    /**
     * Hashes data in 16-byte blocks, the last one zero-padded.
     */
    private void absorb(byte[] data) {
        // For example, 20 bytes are hashed as one block of 16 followed by one block of 4.
        for (int off = 0; off < data.length; off += BLOCK_SIZE) {
            hashBlock(data, off, Math.min(BLOCK_SIZE, data.length - off));
        }
    }

    private void hashBlock(byte[] data, int off, int len) {
        // XORing only len bytes leaves the rest of hash unchanged, which is the same as XORing a
        // zero-padded block.
        for (int i = 0; i < len; i++) {
            this.hash[i] ^= data[off + i];
        }
        this.multiplier.onDecrypted(this.hash);
    }

    /**
     * Hashes the block holding both lengths in bits as 64-bit big-endian numbers.
     */
    private void absorbLengths(long firstLength, long secondLength) {
        byte[] lengths = new byte[BLOCK_SIZE];
        // For example, 20 bytes of associated text give 160 bits.
        long firstBits = firstLength * 8;
        long secondBits = secondLength * 8;
        // Each 64-bit count is split into two big-endian ints, high half first, at offsets 0 and 4
        // and then at 8 and 12.
        BigEndianCodec.writeInt((int) (firstBits >>> 32), lengths, 0);
        BigEndianCodec.writeInt((int) firstBits, lengths, 4);
        BigEndianCodec.writeInt((int) (secondBits >>> 32), lengths, 8);
        BigEndianCodec.writeInt((int) secondBits, lengths, 12);
        hashBlock(lengths, 0, BLOCK_SIZE);
    }

    /**
     * XORs len bytes (at most one block) with the next key-stream block and hashes the ciphertext.
     */
    private void cryptBlock(byte[] in, int inOff, int len, byte[] out, int outOff) {
        // The last four bytes of the counter count blocks, wrapping modulo 2^32.
        for (int i = 15; i >= 12; i--) {
            // The loop stops at the first byte that did not wrap to zero. Because the counter is
            // incremented before use, data starts one past firstCounter, at 2 for a 12-byte nonce.
            if (++this.counter[i] != 0) {
                break;
            }
        }
        byte[] keyStream = new byte[BLOCK_SIZE];
        this.cipher.processBlock(this.counter, 0, keyStream, 0);
        // The hash always covers ciphertext. When decrypting, that is the input, hashed before the
        // XOR; when encrypting, it is the output, hashed after.
        if (!this.forEncryption) {
            hashBlock(in, inOff, len);
        }
        // A short final block uses only the first len bytes of the key stream.
        for (int i = 0; i < len; i++) {
            out[outOff + i] = (byte) (in[inOff + i] ^ keyStream[i]);
        }
        if (this.forEncryption) {
            hashBlock(out, outOff, len);
        }
        this.textLength += len;
    }

    /**
     * Takes length bytes of input from index 0, writes whole blocks to output from index 0 and
     * returns the bytes written.
     */
    @Override
    public final int processBytes(byte[] input, int length, byte[] output) {
        int written = 0;
        for (int i = 0; i < length; i++) {
            this.buffer[this.bufferedLength++] = input[i];
            // When encrypting, this fires every 16 bytes. When decrypting, it fires once 16 plus
            // macSize bytes are held, so the newest macSize bytes always stay behind.
            if (this.bufferedLength == this.buffer.length) {
                cryptBlock(this.buffer, 0, BLOCK_SIZE, output, written);
                written += BLOCK_SIZE;
                // Slides the held-back bytes to the front. When encrypting, the copy has length 0
                // and bufferedLength drops back to 0.
                System.arraycopy(this.buffer, BLOCK_SIZE, this.buffer, 0, this.buffer.length - BLOCK_SIZE);
                this.bufferedLength = this.buffer.length - BLOCK_SIZE;
            }
        }
        // With a 16-byte tag, decrypting 40 bytes in one call writes 16 bytes and leaves 24
        // buffered.
        return written;
    }

    /**
     * Writes the rest of the message to output from offset: when encrypting the last bytes and
     * the tag, when decrypting the last bytes once the tag has been checked. Returns the bytes
     * written; a wrong tag throws AEADBadTagException. The mode is then ready for another message
     * with the same key and nonce.
     */
    @Override
    public final int doFinal(byte[] output, int offset) {
        try {
            int remaining = this.bufferedLength;
            byte[] receivedTag = null;
            if (!this.forEncryption) {
                // Fewer buffered bytes than a tag means a whole tag never arrived.
                if (remaining < this.macSize) {
                    throw sneakyThrow(new AEADBadTagException("data too short"));
                }
                remaining -= this.macSize;
                // In the 40-byte example, 24 buffered bytes give 8 bytes of final ciphertext, and
                // input bytes 25 to 40 become the received tag.
                receivedTag = Arrays.copyOfRange(this.buffer, remaining, remaining + this.macSize);
            }
            if (remaining > 0) {
                // remaining is always less than one block here, because processBytes flushes every
                // full block.
                cryptBlock(this.buffer, 0, remaining, output, offset);
            }
            long associatedLength = this.associatedText == null ? 0 : this.associatedText.length;
            absorbLengths(associatedLength, this.textLength);
            byte[] tag = new byte[BLOCK_SIZE];
            // The tag is the encrypted firstCounter XORed with the final hash, then cut to macSize
            // bytes.
            this.cipher.processBlock(this.firstCounter, 0, tag, 0);
            for (int i = 0; i < BLOCK_SIZE; i++) {
                tag[i] ^= this.hash[i];
            }
            tag = Arrays.copyOf(tag, this.macSize);
            if (this.forEncryption) {
                // The tag goes right after the last ciphertext bytes. For example, 5 remaining
                // bytes and a 16-byte tag write 21 bytes starting at offset.
                System.arraycopy(tag, 0, output, offset + remaining, this.macSize);
                return remaining + this.macSize;
            }
            // Compares the computed tag with the one taken from the buffer.
            if (!ArrayUtils.constantTimeEquals(tag, receivedTag)) {
                throw sneakyThrow(new AEADBadTagException("mac check in GCM failed"));
            }
            return remaining;
        } finally {
            // Runs after success and after either throw, so a failed check still resets counter,
            // hash and buffer.
            restart();
        }
    }

    @Override
    public final int getOutputSize(int length) {
        // Counts the bytes already buffered as well. For example, with 5 buffered, 20 more and a
        // 16-byte tag, encrypting gives 41 and decrypting gives 9.
        int total = length + this.bufferedLength;
        return this.forEncryption ? total + this.macSize : total - this.macSize;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred T hides the checked type from the compiler. The
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
