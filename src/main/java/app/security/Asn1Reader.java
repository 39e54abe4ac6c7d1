/*
 * Parses DER one value at a time by reading the tag byte, the length and exactly that many content
 * bytes, then choosing the Java form from the full tag byte. SEQUENCE and SET contents are split
 * by fresh readers over the same content stream.
 */
package app.security;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Vector;

/**
 * Reads one DER value into plain Java objects: SEQUENCE and SET as a Vector, INTEGER as BigInteger,
 * OCTET STRING and BIT STRING (less its unused-bits byte) as byte[], OBJECT IDENTIFIER in dotted
 * form and the string and time types as String, BOOLEAN as Boolean, NULL as null, and [0]
 * constructed as an ExplicitVersionTag. Read deeply, the elements of a SEQUENCE or SET are parsed
 * too; otherwise each element is left as its own encoding. Other values come back as their
 * encoding. Malformed input throws IllegalArgumentException.
 */
public final class Asn1Reader {
    private final DataInputStream in;

    public Asn1Reader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public final Object readObject(boolean deep) {
        try {
            return read(deep);
        } catch (IOException e) {
            throw new IllegalArgumentException("Malformed DER: " + e.getMessage(), e);
        }
    }

    private Object read(boolean deep) throws IOException {
        int tag = in.readUnsignedByte();
        // When the low five bits are all set, the tag number continues into more bytes, which this
        // reader does not handle.
        if ((tag & 0x1f) == 0x1f) {
            throw new IOException("High tag numbers not supported.");
        }
        int length = readLength();
        byte[] content = readContent(length);
        // The switch matches the whole identifier byte, class and constructed bit included, so
        // constructed forms of the string types fall to the default.
        switch (tag) {
            case 0x01:
                return Boolean.valueOf(content.length > 0 && content[0] != 0);
            case 0x02:
                // The content is read as big-endian two's complement. Empty content makes
                // BigInteger throw NumberFormatException, which is itself an
                // IllegalArgumentException.
                return new BigInteger(content);
            case 0x03:
                if (content.length == 0) {
                    throw new IOException("Empty BIT STRING.");
                }
                return ArrayUtils.copyFrom(content, 1);
            case 0x04:
                return content;
            case 0x05:
                return null;
            case 0x06:
                return objectIdentifier(content);
            case 0x0c:
                // Tag 0x0c is UTF8String. The tags below (numeric, printable, teletex, IA5,
                // UTCTime, GeneralizedTime and visible) map each byte to one character.
                return new String(content, "UTF-8");
            case 0x12:
            case 0x13:
            case 0x14:
            case 0x16:
            case 0x17:
            case 0x18:
            case 0x1a:
                return new String(content, "ISO-8859-1");
            case 0x30:
            case 0x31:
                return elements(content, deep);
            case 0xa0: {
                Asn1Reader inner = new Asn1Reader(new java.io.ByteArrayInputStream(content));
                // When reading deeply, only the first value in the content is parsed; otherwise
                // the whole content is kept as bytes.
                return new ExplicitVersionTag(deep ? inner.readObject(true) : content);
            }
            default:
                return SignedCertificateBuilder.der(tag, content);
        }
    }

    private int readLength() throws IOException {
        int first = in.readUnsignedByte();
        if (first < 0x80) {
            return first;
        }
        int count = first & 0x7f;
        // A count of 0 is the indefinite form, and more than 4 bytes would not fit an int. For
        // example, 0x82 0x01 0x00 gives a count of 2 and a length of 256; four bytes starting at
        // 0x80 or above turn negative below.
        if (count == 0 || count > 4) {
            throw new IOException("Unsupported length form.");
        }
        int length = 0;
        for (int i = 0; i < count; i++) {
            length = (length << 8) | in.readUnsignedByte();
        }
        if (length < 0) {
            throw new IOException("Negative length.");
        }
        return length;
    }

    private byte[] readContent(int length) throws IOException {
        // Chunks of at most 8192 bytes keep a large declared length from being allocated before
        // its bytes arrive. read may return fewer bytes than asked, hence the loop.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        while (length > 0) {
            int n = in.read(chunk, 0, Math.min(length, chunk.length));
            if (n < 0) {
                throw new java.io.EOFException("Content shorter than its length.");
            }
            out.write(chunk, 0, n);
            length -= n;
        }
        return out.toByteArray();
    }

    private static Vector elements(byte[] content, boolean deep) throws IOException {
        Vector result = new Vector();
        java.io.ByteArrayInputStream source = new java.io.ByteArrayInputStream(content);
        while (source.available() > 0) {
            if (deep) {
                // Each element gets its own reader over the shared source. DataInputStream adds no
                // buffering, so each reader takes exactly its element and the next one starts
                // where it stopped.
                result.addElement(new Asn1Reader(source).read(true));
            } else {
                result.addElement(rawElement(source));
            }
        }
        return result;
    }

    /**
     * The next element's whole encoding: tag, length and content.
     */
    private static byte[] rawElement(java.io.ByteArrayInputStream source) throws IOException {
        Asn1Reader reader = new Asn1Reader(source);
        int tag = reader.in.readUnsignedByte();
        int length = reader.readLength();
        byte[] content = reader.readContent(length);
        return SignedCertificateBuilder.der(tag, content);
    }

    private static String objectIdentifier(byte[] content) throws IOException {
        if (content.length == 0) {
            throw new IOException("Empty OBJECT IDENTIFIER.");
        }
        StringBuilder text = new StringBuilder();
        long value = 0;
        boolean first = true;
        for (byte b : content) {
            value = (value << 7) | (b & 0x7f);
            if ((b & 0x80) == 0) {
                if (first) {
                    // The first subidentifier packs two arcs: below 80 it is 40 times the first
                    // arc plus the second, else the first arc is 2. For example, content 0x2a 0x86
                    // 0x48 gives 42 as "1.2", then 6 and 72 joined as 840, so "1.2.840".
                    int arc = value < 80 ? (int) (value / 40) : 2;
                    text.append(arc).append('.').append(value - 40L * arc);
                    first = false;
                } else {
                    text.append('.').append(value);
                }
                value = 0;
            }
        }
        return text.toString();
    }
}
