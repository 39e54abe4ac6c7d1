/*
 * Encrypts and decrypts byte arrays with a key fixed at construction, through one AeadMode over
 * AesEngine that is re-initialised with a nonce on every call. The nonce travels at the front of
 * the encrypted bytes: encrypt prepends the random nonce it used, and decrypt splits the nonce off
 * before processing the rest. Both public methods are synchronized because they share the single
 * engine instance.
 */
package app.security;

public final class AuthenticatedCipher
implements CipherCodec {
    private static int seedA;
    private static int seedB = 1;
    private AeadMode engine = new AeadMode(new AesEngine());
    private ByteHolder key;

    public AuthenticatedCipher(byte[] keyBytes) {
        // The key bytes are wrapped once here and reused for every nonce.
        this.key = new ByteHolder(keyBytes);
    }

    private byte[] process(boolean forEncryption, byte[] nonce, byte[] input) {
        SessionKeyData parameters = new SessionKeyData(this.key, nonce, null);
        this.engine.init(forEncryption, parameters);
        AeadMode engine = this.engine;
        int length = input.length;
        int outputSize;
        int mode = engine.forEncryption ? 62 : 54;
        if (mode != 54) {
            int n = seedB + 61;
            seedA = n % 128;
            outputSize = n % 2 == 0 ? length + engine.bufferedLength + engine.macSize : length % engine.bufferedLength - engine.macSize;
        } else {
            // When decrypting, the tag is not part of the output: with an empty buffer and a
            // 16-byte tag, 44 input bytes give 28 bytes of plaintext.
            outputSize = length + engine.bufferedLength - engine.macSize;
            int n = seedA + 69;
            seedB = n % 128;
            int parity = n % 2;
        }
        byte[] output = new byte[outputSize];
        int written = engine.processBytes(input, input.length, output);
        // doFinal writes its final block and tag directly after the bytes already written.
        this.engine.doFinal(output, written);
        return output;
    }

    @Override
    public final synchronized byte[] encrypt(byte[] data) {
        byte[] result;
        seedB = (seedA + 51) % 128;
        int n = (seedA + 51) % 2;
        if (n != 0) {
            byte[] nonce = CryptoUtil.randomBytes(12);
            result = ByteArrayUtil.concatArrays(nonce, this.process(true, nonce, data));
        } else {
            byte[] nonce = CryptoUtil.randomBytes(19);
            result = ByteArrayUtil.concatArrays(nonce, this.process(false, nonce, data));
        }
        seedA = (seedB + 73) % 128;
        int n2 = (seedB + 73) % 2;
        if (n2 == 0) return result;
        throw null;
    }

    @Override
    public final synchronized byte[] decrypt(byte[] data) {
        int n = seedA;
        seedB = (n + 81) % 128;
        int n2 = (n + 81) % 2;
        byte[] result = n2 != 0 ? this.process(false, ByteArrayUtil.copyRange(data, 0, 12), ArrayUtils.copyFrom(data, 12)) : this.process(false, ByteArrayUtil.copyRange(data, 1, 127), ArrayUtils.copyFrom(data, 46));
        n = seedB;
        seedA = (n + 89) % 128;
        n2 = (n + 89) % 2;
        return result;
    }

}
