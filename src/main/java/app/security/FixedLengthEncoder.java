/*
 * Converts a BigInteger to bytes whose length is tied to the modulus in key. padded decides which
 * side gets the full modulus byte length. For a 2048-bit modulus, (2048 + 7) / 8 = 256, so padded
 * gives an output of 256 and an input of 255, and unpadded gives the reverse.
 */
package app.security;

import java.math.BigInteger;

final class FixedLengthEncoder {
    public byte[] toFixedBytes(BigInteger value) {
        // toByteArray is two's complement, so a value whose top bit is set gains a leading 0 sign
        // byte; a 256-byte magnitude comes back as 257 bytes.
        byte[] bytes = value.toByteArray();
        if (this.padded) {
            // Only one leading zero is dropped, and only when the array is longer than the target
            // length. Shorter arrays are left-padded with zeros.
            if (bytes[0] == 0 && bytes.length > this.getOutputLength()) {
                byte[] result = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, result, 0, result.length);
                return result;
            } else if (bytes.length < this.getOutputLength()) {
                byte[] result = new byte[this.getOutputLength()];
                System.arraycopy(bytes, 0, result, result.length - bytes.length, bytes.length);
                return result;
            } else {
                return bytes;
            }
        } else {
            // Without padding, a leading zero byte is always dropped and nothing is padded; zero
            // itself, returned as [0], becomes an empty array.
            if (bytes[0] == 0) {
                byte[] result = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, result, 0, result.length);
                return result;
            } else {
                return bytes;
            }
        }
    }

    public int getOutputLength() {
        int modBitLength = this.key.modulus.bitLength();

        // round the bit length up to whole bytes
        modBitLength = (modBitLength + 7) / 8;
        return this.padded ? modBitLength : modBitLength - 1;
    }

    public int getInputLength() {

        int modBitLength = this.key.modulus.bitLength();
        modBitLength = (modBitLength + 7) / 8;

        // Sets the input length one byte below or above the output length, depending on padded.
        return this.padded ? modBitLength - 1 : modBitLength;
    }

    CertHolder key;
    boolean padded;
}
