package app.security;

/**
 * A block transform keyed through init before processBlock is used.
 */
public interface BlockTransform {
    void init(boolean isEncryption, KeyParameter params);

    int processBlock(byte[] in, int inOff, byte[] out, int outOff);

    int getBlockSize();

    void reset();
}
