/*
 * Adapts a buffered block-cipher engine to the AbstractCipher contract. reset builds and
 * initialises the engine. updateBlock, finishBlock and getOutputSize all use that engine, so reset
 * must run before any of them.
 */
package app.security;

final class CbcCipher extends AbstractCipher {
    private BufferedBlockCipher engine;

    public CbcCipher(CipherMode mode, ByteHolder key, byte[] iv) {
        super(mode, key, iv);
    }

    @Override
    final String getCipherName() {
        return "CBC";
    }

    @Override
    final int updateBlock(byte[] input, int length, byte[] output) {
        return this.engine.processBlock(input, 0, length, output);
    }

    @Override
    final int finishBlock(byte[] output, int offset) {
        return this.engine.processBlockAt(output, offset);
    }

    @Override
    final void reset() {
        // A new engine is built on every reset, so buffered partial blocks and padding state from
        // the previous message are dropped.
        this.engine = new PaddedBufferedCipher(new BlockAdapter(new AesEngine()), new PkcsPadding());
        // The direction comes from mode.encrypting; key and IV are passed together.
        this.engine.init(this.mode.encrypting, new SealedBytes(this.key, this.iv));
    }

    @Override
    final int getOutputSize(int input) {
        return this.engine.getOutputSize(input);
    }
}
