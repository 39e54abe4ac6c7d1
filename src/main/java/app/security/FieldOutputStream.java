/*
 * Extends DataOutputStream, so multi-byte values are big-endian, and adds writers that prefix each
 * value with its type code. writeIntegerVector writes a header and then goes through writeField.
 * writeField picks the type code from the value's runtime class and nests Vectors as field lists
 * by calling itself.
 */
package app.security;

import java.io.IOException;
import java.io.OutputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Writes values in the typed-field format FieldInputStream reads: a one-byte type code, then the
 * value; arrays and field lists carry an unsigned 16-bit count.
 */
public final class FieldOutputStream extends DataOutputStream {
    public FieldOutputStream(OutputStream out) {
        super(out);
    }

    public final void writeFieldCount(int count) throws IOException {
        // Writes only the low 16 bits of count.
        writeShort(count);
    }

    public final void writeTaggedBytes(byte[] data) throws IOException {
        // Example: three bytes of data are written as 0D 02 00 03 followed by the three bytes,
        // seven bytes in all.
        writeByte(13);
        writeByte(2);
        writeShort(data.length);
        write(data);
    }

    public final void writeTaggedUnsignedShort(int value) throws IOException {
        writeByte(10);
        writeShort(value);
    }

    public final void writeTaggedUnsignedByte(int value) throws IOException {
        writeByte(9);
        writeByte(value);
    }

    public final void writeTaggedInt(int value) throws IOException {
        writeByte(6);
        writeInt(value);
    }

    public final void writeTaggedString(String value) throws IOException {
        writeByte(11);
        // writeUTF adds a two-byte length and modified UTF-8. It throws UTFDataFormatException if
        // the encoded form exceeds 65535 bytes.
        writeUTF(value);
    }

    /**
     * The counterpart of FieldInputStream.readIntegerVector: element 0, an Integer, as an unsigned
     * short, then the other elements as a field list.
     */
    public final void writeIntegerVector(Vector vector) throws IOException {
        // Element 0 must be an Integer. An empty vector makes elementAt throw before anything is
        // written.
        writeShort(((Integer) vector.elementAt(0)).intValue());
        // Example: for the vector [5, "a"] the output is 00 05, 00 01, then 0B 00 01 61.
        writeFieldCount(vector.size() - 1);
        for (int i = 1; i < vector.size(); i++) {
            writeField(vector.elementAt(i));
        }
    }

    private void writeField(Object value) throws IOException {
        // The checks run in this order, and a value is written with the first type it matches.
        if (value instanceof Boolean) {
            writeByte(1);
            writeBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            writeTaggedInt((Integer) value);
        } else if (value instanceof Long) {
            writeByte(7);
            writeLong((Long) value);
        } else if (value instanceof IntKey) {
            // IntKey and IntHolder are written through their value fields, as an unsigned byte and
            // an unsigned short.
            writeTaggedUnsignedByte(((IntKey) value).value);
        } else if (value instanceof IntHolder) {
            writeTaggedUnsignedShort(((IntHolder) value).value);
        } else if (value instanceof String) {
            writeTaggedString((String) value);
        } else if (value instanceof byte[]) {
            writeTaggedBytes((byte[]) value);
        } else if (value instanceof Vector) {
            Vector fields = (Vector) value;
            writeByte(12);
            writeFieldCount(fields.size());
            for (int i = 0; i < fields.size(); i++) {
                writeField(fields.elementAt(i));
            }
        } else {
            // Null and unlisted types fail here. Fields written before this one stay in the
            // stream.
            throw new IOException("Unsupported field value: " + (value == null ? "null" : value.getClass().getName()));
        }
    }
}
