/*
 * Decodes a self-describing binary stream in which each value is preceded by a one-byte type code
 * and read with DataInputStream primitives. readField dispatches on the code. readFields reads an
 * unsigned-short count and then that many values into a Vector, recursing for nested lists. The
 * array readers read an unsigned-short length and then the elements. The tagged read methods check
 * for one expected code and read a single value. Failures are rethrown as IOExceptions whose
 * message prepends context, so a nested error reads as a chain of location phrases.
 */
package app.security;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * All decoding state is the position of the underlying stream, so calls must follow the order in
 * which the data was laid out.
 */
public final class FieldInputStream extends DataInputStream implements AnswerWriter {
    public FieldInputStream(InputStream in) {
        super(in);
    }

    /**
     * Reads one type code and the value it announces, boxing primitives: 1 boolean, 2 byte, 3
     * char, 4 double, 5 float, 6 int, 7 long, 8 short, 9 unsigned byte as IntKey, 10 unsigned
     * short as IntHolder, 11 string, 12 nested field list, 13 array.
     */
    private Object readField() throws IOException {
        int type = super.readByte();
        try {
            if (type != 255) {
                switch (type) {
                    case 1:
                        if (super.readBoolean()) {
                            return Boolean.TRUE;
                        }
                        return Boolean.FALSE;
                    case 2:
                        return new Byte(super.readByte());
                    case 3:
                        return new Character(super.readChar());
                    case 4:
                        return new Double(super.readDouble());
                    case 5:
                        return new Float(super.readFloat());
                    case 6:
                        return new Integer(super.readInt());
                    case 7:
                        return new Long(super.readLong());
                    case 8:
                        return new Short(super.readShort());
                    case 9:
                        // Codes 9 and 10 are read unsigned, so the wrappers receive 0..255 and
                        // 0..65535 rather than sign-extended values.
                        return new IntKey(super.readUnsignedByte());
                    case 10:
                        return new IntHolder(super.readUnsignedShort());
                    case 11:
                        // readUTF reads a two-byte length and then that many bytes of modified
                        // UTF-8.
                        return super.readUTF();
                    case 12:
                        // A nested list has the same count-then-fields layout as the top level, so
                        // lists can nest to any depth the stream describes.
                        return readFields(new Vector());
                    case 13: {
                        // An array carries a second code for its element type, numbered like
                        // single fields; element code 12 gives an array of nested lists.
                        byte arrayType = super.readByte();
                        if (arrayType != 255) {
                            switch (arrayType) {
                                case 1:
                                    return readBooleanArray();
                                case 2:
                                    return readByteArray();
                                case 3:
                                    return readCharArray();
                                case 4:
                                    return readDoubleArray();
                                case 5:
                                    return readFloatArray();
                                case 6:
                                    return readIntArray();
                                case 7:
                                    return readLongArray();
                                case 8:
                                    return readShortArray();
                                case 9:
                                    return readUnsignedByteArray();
                                case 10:
                                    return readUnsignedShortArray();
                                case 11:
                                    return readStringArray();
                                case 12:
                                    return readVectorArray();
                                case 13:
                                    throw new IOException("Nested arrays not supported yet.");
                                default:
                                    throw new IOException(new StringBuilder("Invalid field type, found type ").append(arrayType).append(".").toString());
                            }
                        }
                        return readByteArray();
                    }
                    default:
                        throw new IOException(new StringBuilder("Invalid field type, found type ").append(type).append(".").toString());
                }
            }
            return readByteArray();
        } catch (IOException e) {
            // Errors for a known code are reworded with the type's name, for example code 6 uses
            // FIELD_TYPE_NAMES[5] because codes start at 1; codes outside 1 to the table length,
            // including negatives from the signed read, are rethrown unchanged.
            if (type > 0) {
                String[] typeNames = AnswerWriter.FIELD_TYPE_NAMES;
                if (type <= typeNames.length) {
                    throw new IOException(new StringBuilder("Failed to read  ").append(typeNames[--type]).append(" field. ").append(e.getMessage()).toString());
                }
            }
            throw e;
        }
    }

    /**
     * Each array reader takes an unsigned-short element count, so arrays hold 0 to 65535 elements,
     * and then reads the values in order; a stream that ends early fails with the underlying
     * EOFException.
     */
    private double[] readDoubleArray() throws IOException {
        int length = super.readUnsignedShort();
        double[] dArr = new double[length];
        for (int i = 0; i < length; i++) {
            dArr[i] = super.readDouble();
        }
        return dArr;
    }

    private String[] readStringArray() throws IOException {
        int length = super.readUnsignedShort();
        String[] strArr = new String[length];
        for (int i = 0; i < length; i++) {
            strArr[i] = super.readUTF();
        }
        return strArr;
    }

    private short[] readShortArray() throws IOException {
        int length = super.readUnsignedShort();
        short[] sArr = new short[length];
        for (int i = 0; i < length; i++) {
            sArr[i] = super.readShort();
        }
        return sArr;
    }

    private long[] readLongArray() throws IOException {
        int length = super.readUnsignedShort();
        long[] jArr = new long[length];
        for (int i = 0; i < length; i++) {
            jArr[i] = super.readLong();
        }
        return jArr;
    }

    private int[] readIntArray() throws IOException {
        int length = super.readUnsignedShort();
        int[] iArr = new int[length];
        for (int i = 0; i < length; i++) {
            iArr[i] = super.readInt();
        }
        return iArr;
    }

    /**
     * Each element is one unsigned byte, passed as 0..255 to IntKey.
     */
    private IntKey[] readUnsignedByteArray() throws IOException {
        int length = super.readUnsignedShort();
        IntKey[] intKeyArr = new IntKey[length];
        for (int i = 0; i < length; i++) {
            intKeyArr[i] = new IntKey(super.readUnsignedByte());
        }
        return intKeyArr;
    }

    /**
     * All bytes arrive in one readFully call, which fails unless exactly length bytes follow; a
     * zero length skips the read and returns an empty array.
     */
    private byte[] readByteArray() throws IOException {
        int length = super.readUnsignedShort();
        byte[] bArr = new byte[length];
        if (length > 0) {
            super.readFully(bArr);
        }
        return bArr;
    }

    /**
     * Each element is a complete nested list with its own count.
     */
    private Vector[] readVectorArray() throws IOException {
        int length = super.readUnsignedShort();
        Vector[] vectorArr = new Vector[length];
        for (int i = 0; i < length; i++) {
            vectorArr[i] = readFields(new Vector());
        }
        return vectorArr;
    }

    /**
     * Each element is two bytes, read unsigned and passed to IntHolder.
     */
    private IntHolder[] readUnsignedShortArray() throws IOException {
        int length = super.readUnsignedShort();
        IntHolder[] intHolderArr = new IntHolder[length];
        for (int i = 0; i < length; i++) {
            intHolderArr[i] = new IntHolder(super.readUnsignedShort());
        }
        return intHolderArr;
    }

    private char[] readCharArray() throws IOException {
        int length = super.readUnsignedShort();
        char[] cArr = new char[length];
        for (int i = 0; i < length; i++) {
            cArr[i] = super.readChar();
        }
        return cArr;
    }

    private boolean[] readBooleanArray() throws IOException {
        int length = super.readUnsignedShort();
        boolean[] zArr = new boolean[length];
        for (int i = 0; i < length; i++) {
            zArr[i] = super.readBoolean();
        }
        return zArr;
    }

    private float[] readFloatArray() throws IOException {
        int length = super.readUnsignedShort();
        float[] fArr = new float[length];
        for (int i = 0; i < length; i++) {
            fArr[i] = super.readFloat();
        }
        return fArr;
    }

    /**
     * Appends to the given vector rather than a new one, so a caller can place values ahead of the
     * fields; a count of 0 returns the vector unchanged.
     */
    private Vector readFields(Vector result) throws IOException {
        int readFieldCount = readFieldCount("Could not read field count.");
        int i = 0;
        while (i < readFieldCount) {
            try {
                result.addElement(readField());
                i++;
            } catch (IOException e) {
                // The position is reported 1-based: a failure on the third field (i = 2) reads
                // "Could not read field 3." followed by the inner message.
                throw new IOException(new StringBuilder("Could not read field ").append(++i).append(". ").append(e.getMessage()).toString());
            }
        }
        return result;
    }

    @Override
    public final int readUnsignedShortWithContext(String message) throws IOException {
        try {
            return super.readUnsignedShort();
        } catch (IOException e) {
            throw new IOException(new StringBuilder().append(message).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final byte[] readBytesWithContext(String context) throws IOException {
        try {
            return readTaggedBytes();
        } catch (IOException e) {
            throw new IOException(new StringBuilder().append(context).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final byte[] readTaggedBytes() throws IOException {
        if (super.readByte() != 13) {
            throw new IOException("Expected array.");
        }
        if (super.readByte() != 2) {
            throw new IOException("Expected bytes.");
        }
        return readByteArray();
    }

    @Override
    public final int readTaggedUnsignedShort(String message) throws IOException {
        try {
            if (super.readByte() != 10) {
                throw new IOException("Expected unsigned short.");
            }
            return super.readUnsignedShort();
        } catch (IOException e) {
            throw new IOException(new StringBuilder().append(message).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final int readFieldCount(String context) throws IOException {
        try {
            return readUnsignedShort();
        } catch (IOException e) {
            throw new IOException(new StringBuilder().append(context).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final int readUShort() throws IOException {
        return super.readUnsignedShort();
    }

    @Override
    public final int readTaggedInt(String message) throws IOException {
        try {
            if (super.readByte() != 6) {
                throw new IOException("Expected int.");
            }
            return super.readInt();
        } catch (IOException e) {
            throw new IOException(new StringBuilder().append(message).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final String readTaggedString(String context) throws IOException {
        try {
            if (super.readByte() != 11) {
                throw new IOException("Expected UTF8 String.");
            }
            return super.readUTF();
        } catch (IOException e) {
            throw new IOException(new StringBuilder().append(context).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final int readTaggedUnsignedByte(String context) throws IOException {
        try {
            if (super.readByte() != 9) {
                throw new IOException("Expected unsigned byte.");
            }
            return super.readUnsignedByte();
        } catch (IOException e) {
            throw new IOException(new StringBuilder().append(context).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final Vector readIntegerVector() throws IOException {
        Vector vector = new Vector();
        vector.addElement(new Integer(super.readUnsignedShort()));
        return readFields(vector);
    }
}
