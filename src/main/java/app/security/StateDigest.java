package app.security;

/**
 * Produces 48 bytes: the first six of eight 64-bit state words, big-endian.
 */
public final class StateDigest extends DigestBase {

    @Override
    public int getMacSize() {
        return 48;
    }

    @Override
    public void reset() {
        super.reset();
        // initial hash state
        this.state1 = -3766243637369397544L;
        this.state2 = 7105036623409894663L;
        this.state3 = -7973340178411365097L;
        this.state4 = 1526699215303891257L;
        this.state5 = 7436329637833083697L;
        this.state6 = -8163818279084223215L;
        this.state7 = -2662702644619276377L;
        this.state8 = 5167115440072839076L;
    }


    @Override
    public int doFinal(byte[] out) {
        finish();
        // Each word is written high 32 bits first, so state1 fills bytes 0 to 7; state7 and state8
        // are never output.
        BigEndianCodec.writeInt((int) (state1 >>> 32), out, 0);
        BigEndianCodec.writeInt((int) state1, out, 4);
        BigEndianCodec.writeInt((int) (state2 >>> 32), out, 8);
        BigEndianCodec.writeInt((int) state2, out, 12);
        BigEndianCodec.writeInt((int) (state3 >>> 32), out, 16);
        BigEndianCodec.writeInt((int) state3, out, 20);
        BigEndianCodec.writeInt((int) (state4 >>> 32), out, 24);
        BigEndianCodec.writeInt((int) state4, out, 28);
        BigEndianCodec.writeInt((int) (state5 >>> 32), out, 32);
        BigEndianCodec.writeInt((int) state5, out, 36);
        BigEndianCodec.writeInt((int) (state6 >>> 32), out, 40);
        BigEndianCodec.writeInt((int) state6, out, 44);
        // Resetting after output lets the same instance hash a new message at once.
        reset();
        return 48;
    }
}
