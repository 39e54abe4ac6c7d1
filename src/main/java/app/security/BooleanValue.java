/*
 * Holds a one-byte ASN.1 BOOLEAN as its raw content byte and writes it with tag 1, a length of 1
 * and that byte. fromBytes hands back the shared FALSE_VALUE for a zero byte instead of
 * allocating.
 */
package app.security;

import java.io.IOException;

/**
 * Boolean value.
 */
public class BooleanValue extends Asn1Object {

    /**
     * Shared one-byte contents that instances may point at, so these arrays must not be written
     * to.
     */
    private static final byte[] TRUE_BYTES = new byte[]{(byte) 0xff};
    private static final byte[] FALSE_BYTES = new byte[]{0};

    public static final BooleanValue FALSE_VALUE = new BooleanValue(false);
    public static final BooleanValue TRUE_VALUE = new BooleanValue(true);

    private byte[] value;

    public BooleanValue(boolean value) {
        this.value = value ? TRUE_BYTES : FALSE_BYTES;
    }

    /**
     * Any length other than one is rejected; a zero byte reuses FALSE_BYTES rather than keeping
     * the caller's array.
     */
    BooleanValue(byte[] value) {
        if (value.length != 1) {
            throw new IllegalArgumentException("byte value should have 1 byte in it");
        }

        byte b = value[0];

        if (b == 0) {
            this.value = FALSE_BYTES;
        } else if (b == 0xff) {
            this.value = TRUE_BYTES;
        } else {
            this.value = ArrayUtils.arrayCopy(value);
        }
    }

    static BooleanValue fromBytes(byte[] value) {
        if (value.length != 1) {
            throw new IllegalArgumentException("byte value should have 1 byte in it");
        }

        byte b = value[0];

        if (b == 0) {
            return FALSE_VALUE;
        } else if (b == 0xff) {
            return TRUE_VALUE;
        }

        return new BooleanValue(value);
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes by the single content byte, consistent with asn1Equals, which compares only that
        // byte.
        return value[0];
    }

    @Override
    final int encodedLength() {
        // Tag byte, one length byte and the content: always 3, since every constructor leaves
        // exactly one byte.
        return 1 + 1 + value.length;
    }

    @Override
    final void encode(ValueOutput out)
            throws IOException {
        out.writeByte(1);
        out.writeLength(value.length);
        out.out.write(value);
    }

    @Override
    protected final boolean asn1Equals(Asn1Object o) {
        if (o == null || !(o instanceof BooleanValue)) {
            return false;
        }

        return value[0] == ((BooleanValue) o).value[0];
    }

    @Override
    public String toString() {
        // Any nonzero byte prints TRUE, though asn1Equals still tells two different nonzero bytes
        // apart.
        return value[0] != 0 ? "TRUE" : "FALSE";
    }

}
