/*
 * Converts between bytes and hex text through one shared HexEncoder. Both directions collect
 * output in a byte buffer and turn an IOException from the encoder into ChainedStateException.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Hex text for encoded values, through HexEncoder.
 */
public final class Asn1Codec {
    private static final HexEncoder encoder = new HexEncoder();

    /**
     * Two lowercase hex digits per byte, as ASCII bytes.
     */
    public static byte[] encode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // For example, the bytes 0x0f and 0xa0 come out as the ASCII of "0fa0".
            encoder.writeBytes(data, data.length, out);
        } catch (IOException e) {
            throw new ChainedStateException("cannot encode hex: " + e, e);
        }
        return out.toByteArray();
    }

    /**
     * Reads hex digits of either case; whitespace between digits is skipped.
     */
    public static byte[] decode(String data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            encoder.writeText(data, out);
        } catch (IOException e) {
            throw new ChainedStateException("cannot decode hex: " + e, e);
        }
        return out.toByteArray();
    }
}
