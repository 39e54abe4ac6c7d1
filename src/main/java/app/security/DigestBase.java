/*
 * Implements the 128-byte-block compression shared by the SHA-512 family: update copies bytes into
 * block and compresses every full block, finish pads and compresses the last one or two blocks,
 * and compress runs 80 rounds over a message schedule kept in words. The eight state words are
 * protected so subclasses can set starting values and read results, while K is the same for every
 * subclass.
 */
package app.security;

import java.util.Arrays;

/**
 * Core of the digests built on eight 64-bit state words (the SHA-512 family): buffers input into
 * 128-byte blocks and compresses each into state1 to state8. A subclass sets the initial state in
 * reset and writes its output from the state words after finish.
 */
public abstract class DigestBase implements MacEngine {
    /**
     * One entry per round, 80 in all; compress adds K[t] into t1 in round t.
     */
    private static final long[] K = {
            0x428a2f98d728ae22L, 0x7137449123ef65cdL, 0xb5c0fbcfec4d3b2fL, 0xe9b5dba58189dbbcL,
            0x3956c25bf348b538L, 0x59f111f1b605d019L, 0x923f82a4af194f9bL, 0xab1c5ed5da6d8118L,
            0xd807aa98a3030242L, 0x12835b0145706fbeL, 0x243185be4ee4b28cL, 0x550c7dc3d5ffb4e2L,
            0x72be5d74f27b896fL, 0x80deb1fe3b1696b1L, 0x9bdc06a725c71235L, 0xc19bf174cf692694L,
            0xe49b69c19ef14ad2L, 0xefbe4786384f25e3L, 0x0fc19dc68b8cd5b5L, 0x240ca1cc77ac9c65L,
            0x2de92c6f592b0275L, 0x4a7484aa6ea6e483L, 0x5cb0a9dcbd41fbd4L, 0x76f988da831153b5L,
            0x983e5152ee66dfabL, 0xa831c66d2db43210L, 0xb00327c898fb213fL, 0xbf597fc7beef0ee4L,
            0xc6e00bf33da88fc2L, 0xd5a79147930aa725L, 0x06ca6351e003826fL, 0x142929670a0e6e70L,
            0x27b70a8546d22ffcL, 0x2e1b21385c26c926L, 0x4d2c6dfc5ac42aedL, 0x53380d139d95b3dfL,
            0x650a73548baf63deL, 0x766a0abb3c77b2a8L, 0x81c2c92e47edaee6L, 0x92722c851482353bL,
            0xa2bfe8a14cf10364L, 0xa81a664bbc423001L, 0xc24b8b70d0f89791L, 0xc76c51a30654be30L,
            0xd192e819d6ef5218L, 0xd69906245565a910L, 0xf40e35855771202aL, 0x106aa07032bbd1b8L,
            0x19a4c116b8d2d0c8L, 0x1e376c085141ab53L, 0x2748774cdf8eeb99L, 0x34b0bcb5e19b48a8L,
            0x391c0cb3c5c95a63L, 0x4ed8aa4ae3418acbL, 0x5b9cca4f7763e373L, 0x682e6ff3d6b2b8a3L,
            0x748f82ee5defb2fcL, 0x78a5636f43172f60L, 0x84c87814a1f0ab72L, 0x8cc702081a6439ecL,
            0x90befffa23631e28L, 0xa4506cebde82bde9L, 0xbef9a3f7b2c67915L, 0xc67178f2e372532bL,
            0xca273eceea26619cL, 0xd186b8c721c0c207L, 0xeada7dd6cde0eb1eL, 0xf57d4f7fee6ed178L,
            0x06f067aa72176fbaL, 0x0a637dc5a2c898a6L, 0x113f9804bef90daeL, 0x1b710b35131c471bL,
            0x28db77f523047d84L, 0x32caab7b40c72493L, 0x3c9ebe0a15c9bebcL, 0x431d67c49c100d4cL,
            0x4cc5d4becb3e42b6L, 0x597f299cfc657e2aL, 0x5fcb6fab3ad6faecL, 0x6c44198c4a475817L
    };

    protected long state1;
    protected long state2;
    protected long state3;
    protected long state4;
    protected long state5;
    protected long state6;
    protected long state7;
    protected long state8;

    /**
     * Holds a partly filled block between update calls; blockOffset is the next free index and is
     * below 128 whenever update returns.
     */
    private final byte[] block = new byte[128];
    private int blockOffset;
    /**
     * Total bytes fed since reset, which finish turns into the bit length.
     */
    private long byteCount;
    /**
     * Scratch message schedule reused by every compress call instead of allocating one per block.
     */
    private final long[] words = new long[80];

    protected DigestBase() {
        reset();
    }

    /**
     * Clears the buffered input and the length; the subclass then sets its initial state.
     */
    @Override
    public void reset() {
        this.blockOffset = 0;
        this.byteCount = 0;
        // Zeroing the buffer drops any earlier message bytes; the state words are left for the
        // subclass to set.
        Arrays.fill(this.block, (byte) 0);
    }

    @Override
    public void update(byte[] input, int inOff, int len) {
        for (int i = 0; i < len; i++) {
            this.block[this.blockOffset++] = input[inOff + i];
            // Compresses as soon as the block fills, so blockOffset is back to 0 before the next
            // byte.
            if (this.blockOffset == 128) {
                compress();
                this.blockOffset = 0;
            }
        }
        this.byteCount += len;
    }

    /**
     * Pads the message: a 0x80 byte, zeros up to 16 bytes short of a block end, then the message
     * length in bits as a 128-bit big-endian number, and compresses the last block(s).
     */
    protected final void finish() {
        // Bit length = bytes × 8 as a 128-bit number: the low word is byteCount << 3 and the high
        // word takes the 3 bits shifted out, so 3 bytes give high 0 and low 24.
        long highBits = this.byteCount >>> 61;
        long lowBits = this.byteCount << 3;
        this.block[this.blockOffset++] = (byte) 0x80;
        // No room is left for the 16 length bytes: with 112 bytes buffered, 0x80 goes to index 112
        // and the offset becomes 113, so this block is zero-filled and compressed and the length
        // goes into a fresh block.
        if (this.blockOffset > 112) {
            Arrays.fill(this.block, this.blockOffset, 128, (byte) 0);
            compress();
            this.blockOffset = 0;
        }
        // For a 3-byte message: 0x80 at index 3, zeros from 4 to 111, the length 24 at 120 to 127,
        // then one compress.
        Arrays.fill(this.block, this.blockOffset, 112, (byte) 0);
        writeLong(highBits, 112);
        writeLong(lowBits, 120);
        compress();
        this.blockOffset = 0;
    }

    private void writeLong(long value, int offset) {
        BigEndianCodec.writeInt((int) (value >>> 32), this.block, offset);
        BigEndianCodec.writeInt((int) value, this.block, offset + 4);
    }

    private void compress() {
        long[] w = this.words;
        for (int t = 0; t < 16; t++) {
            // The mask stops the low int's sign bit spreading: a low half of 0x80000000 would
            // otherwise set all 32 high bits.
            w[t] = ((long) BigEndianCodec.readInt(this.block, t * 8) << 32)
                    | (BigEndianCodec.readInt(this.block, t * 8 + 4) & 0xffffffffL);
        }
        // Extends the 16 block words to 80, each built from the words 2, 7, 15 and 16 places back.
        for (int t = 16; t < 80; t++) {
            long x = w[t - 2];
            long y = w[t - 15];
            long s1 = Long.rotateRight(x, 19) ^ Long.rotateRight(x, 61) ^ (x >>> 6);
            long s0 = Long.rotateRight(y, 1) ^ Long.rotateRight(y, 8) ^ (y >>> 7);
            w[t] = s1 + w[t - 7] + s0 + w[t - 16];
        }
        // Working copies; the state words change only after all 80 rounds, when each has its
        // working value added.
        long a = this.state1, b = this.state2, c = this.state3, d = this.state4;
        long e = this.state5, f = this.state6, g = this.state7, h = this.state8;
        for (int t = 0; t < 80; t++) {
            long sum1 = Long.rotateRight(e, 14) ^ Long.rotateRight(e, 18) ^ Long.rotateRight(e, 41);
            long choose = (e & f) ^ (~e & g);
            long t1 = h + sum1 + choose + K[t] + w[t];
            long sum0 = Long.rotateRight(a, 28) ^ Long.rotateRight(a, 34) ^ Long.rotateRight(a, 39);
            long majority = (a & b) ^ (a & c) ^ (b & c);
            long t2 = sum0 + majority;
            // Shifts the working words down one place, feeding d + t1 into e and t1 + t2 into a.
            h = g;
            g = f;
            f = e;
            e = d + t1;
            d = c;
            c = b;
            b = a;
            a = t1 + t2;
        }
        // These additions wrap modulo 2^64, as Java long arithmetic does.
        this.state1 += a;
        this.state2 += b;
        this.state3 += c;
        this.state4 += d;
        this.state5 += e;
        this.state6 += f;
        this.state7 += g;
        this.state8 += h;
    }
}
