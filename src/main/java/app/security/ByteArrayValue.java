/*
 * Stores a byte array as a key-store entry. encode writes its length as a 16-bit value and then
 * the bytes, decode reads them back through StreamHelper, and isValid holds only for a non-null,
 * non-empty array.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Key-store entry holding encoded certificate bytes, written with a 16-bit length prefix.
 */
public class ByteArrayValue extends KeyEntry {
    protected byte[] bytes;

    /**
     * Starts empty, so isValid is false until decode or the other constructor supplies bytes.
     */
    public ByteArrayValue() {
        this.bytes = new byte[0];
    }

    public ByteArrayValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void encode(DataOutputStream out) {
        try {
            out.writeShort(this.bytes.length);
            out.write(this.bytes);
        } catch (Throwable thrown) {
            // Any IOException from the stream leaves through rethrow unchanged, even though encode
            // declares none.
            throw rethrow(thrown);
        }
    }

    @Override
    public void decode(DataInputStream in) {
        this.bytes = StreamHelper.readShortBytes(in);
    }

    @Override
    public boolean isValid() {
        return this.bytes != null && this.bytes.length > 0;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
