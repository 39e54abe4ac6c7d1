/*
 * Holds a byte array as a key entry. encode writes it as a 16-bit length followed by the bytes,
 * and decode reads it back through StreamHelper.readShortBytes. Two keys are equal when they are
 * of exactly the same class and ArrayUtils.arrayEquals accepts their arrays.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Serializable array of 8-bit bytes.
 */
public class ByteArrayKey extends KeyEntry {
    protected byte[] bytes;

    /**
     * Construct an item with no bytes
     */
    public ByteArrayKey() {
        bytes = new byte[0];
    }

    public ByteArrayKey(byte[] val) {
        // The caller's array is stored as given, not copied, so later changes to it show through
        // this key.
        bytes = val;
    }

    @Override
    public final void encode(DataOutputStream dataStream) {
        try {
            byte[] value = bytes;

            // writeShort keeps only the low 16 bits of the length, so the prefix matches the data
            // only for arrays of up to 65535 bytes.
            dataStream.writeShort(value.length);
            dataStream.write(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void decode(DataInputStream inStream) {
        bytes = StreamHelper.readShortBytes(inStream);
    }


    @Override
    public final boolean isValid() {
        // Both null and empty arrays count as invalid, so a key made with the no-argument
        // constructor is invalid.
        return bytes != null && bytes.length > 0;
    }


    public final byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object arg0) {
        if (arg0 == null) {
            return false;
        }
        if (getClass() != arg0.getClass()) {
            return false;
        }

        ByteArrayKey other = (ByteArrayKey) arg0;

        if (!ArrayUtils.arrayEquals(bytes, other.bytes)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 581;
        int shift = 0;
        for (byte b : bytes) {
            // The shift cycles through 0 to 3, and bytes are sign-extended before shifting. For
            // example, {1, 2} gives 581 + (1<<0) + (2<<1) = 586, while negative bytes lower the
            // sum.
            result += b << (shift++ % 4);
        }
        return result;
    }

    @Override
    public String toString() {
        return (new StringBuilder()).append("KeyByteArray{").append("bytes=")
                .append(Base64Codec.encode(bytes)).append('}').toString();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
