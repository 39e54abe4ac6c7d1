/*
 * Both sizes are read from the digest once, at construction. pad starts as blockSize zero bytes,
 * so its length always equals blockSize, while i_key_pad starts null.
 */
package app.security;

/**
 * Working state of an HMAC computed by hand over a digest: the digest itself, its block and output
 * sizes, and one block-sized buffer for each of the two key pads.
 */
public final class HmacState {
    public final Sized mac;
    public final int blockSize;
    public final int digestLength;
    public final byte[] pad;
    public byte[] i_key_pad;

    public HmacState(Sized digest) {
        this.mac = digest;
        this.blockSize = digest.size();
        this.digestLength = digest.getMacSize();
        this.pad = new byte[this.blockSize];
    }
}
