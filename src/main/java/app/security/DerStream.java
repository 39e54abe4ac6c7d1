/*
 * Parses ASN.1 BER input one value at a time: nextItem reads an identifier and a length, then
 * either returns a parser over the contents or reads primitive contents into a value object.
 * Indefinite contents get a child DerStream over an EofGuardInputStream, and definite ones a
 * DefiniteLengthInputStream bounded by the length, so a child never reads past its parent's value.
 * Every length is also checked against the limit taken when the stream was made.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads ASN.1 values one at a time. Constructed values come back as objects that read their
 * contents when opened; those contents must be read before the next item.
 */
final class DerStream {
    private final InputStream in;
    private final int limit;

    DerStream(InputStream in) throws IOException {
        this.in = in;
        // Upper bound for any length read; readLength rejects anything larger before contents are
        // read.
        this.limit = ByteSizes.availableBytes(in);
    }

    /**
     * The next item, or null at the end of the stream or of the enclosing indefinite-length value.
     */
    Asn1Encodable nextItem() throws IOException {
        int tag = this.in.read();
        if (tag < 0) {
            return null;
        }
        // Zero bytes inside the item are contents, not the end of the enclosing value.
        if (this.in instanceof EofGuardInputStream) {
            ((EofGuardInputStream) this.in).checkEnabled = false;
        }
        int tagNo = readTagNumber(tag);
        // Bit 0x20 of the first byte marks constructed; bits 0x40 and 0x80 below pick the
        // application and context-specific classes.
        boolean constructed = (tag & 32) != 0;
        int length = readLength();

        // A length of -1 means the contents run until end-of-contents bytes, so only constructed
        // values may use it.
        if (length < 0) {
            if (!constructed) {
                throw new IOException("indefinite-length primitive encoding encountered");
            }
            DerStream contents = new DerStream(new EofGuardInputStream(this.in, this.limit));
            if ((tag & 64) != 0) {
                return new ObjectParser(tagNo, contents);
            }
            if ((tag & 128) != 0) {
                return new DeferredEntry(true, tagNo, contents);
            }
            // Universal class tags: 4 is a constructed OCTET STRING, 16 a SEQUENCE, 17 a SET; the
            // SET is read in full at once while the others are handed back unread.
            switch (tagNo) {
                case 4:
                    return new StreamAsn1Adapter(contents);
                case 16:
                    return new BufferedStreamFactory(contents);
                case 17:
                    return CollectionFactories.indefiniteParser(contents.readVector());
                default:
                    throw new IOException("unknown indefinite-length object, tag " + tagNo);
            }
        }

        // Bounds all reads of the contents to length bytes, so reading them stops at the value's
        // end.
        DefiniteLengthInputStream defIn = new DefiniteLengthInputStream(this.in, length);
        if ((tag & 64) != 0) {
            // Application-class contents are copied out whole, without being parsed.
            return new ApplicationSpecificObject(constructed, tagNo, defIn.toByteArray());
        }
        if ((tag & 128) != 0) {
            return new DeferredEntry(constructed, tagNo, new DerStream(defIn));
        }
        if (constructed) {
            switch (tagNo) {
                case 4:
                    return new StreamAsn1Adapter(new DerStream(defIn));
                case 16:
                    return new StreamFactory(new DerStream(defIn));
                case 17:
                    return new ValueList(new DerStream(defIn).readVector());
                default:
                    throw new IOException("unknown constructed object, tag " + tagNo);
            }
        }
        // Primitive contents are read in full, and the switch rejects any universal tag number it
        // does not know.
        byte[] bytes = defIn.toByteArray();
        switch (tagNo) {
            case 1:
                return BooleanValue.fromBytes(bytes);
            case 2:
                return new OctetString(bytes);
            case 4:
                return new Asn1String(bytes);
            case 6:
                return new ResourcePath(bytes);
            case 22:
                return new StringValue(bytes);
            case 28:
                return new HexEncodedValue(bytes);
            default:
                throw new IOException("unknown object, tag " + tagNo);
        }
    }

    /**
     * Every remaining item, fully read.
     */
    EncodableVector readVector() throws IOException {
        EncodableVector v = new EncodableVector();
        Asn1Encodable item;
        while ((item = nextItem()) != null) {
            // Connectors are opened so their contents are consumed now; left unopened, the next
            // nextItem call would read inside them.
            v.elements.addElement(item instanceof Connector ? ((Connector) item).open() : item.toAsn1Primitive());
        }
        return v;
    }

    /**
     * The contents of a tagged value. A primitive one keeps its bytes as an OCTET STRING under an
     * implicit tag; a constructed one with a single element is taken as explicitly tagged, and with
     * any other count as an implicitly tagged SEQUENCE.
     */
    Asn1Object readTaggedObject(boolean constructed, int tag) throws IOException {
        // For streams that nextItem builds the cast holds: a primitive tagged value is always read
        // over a DefiniteLengthInputStream, since indefinite primitive values are rejected.
        if (!constructed) {
            return new DefiniteEntry(false, tag, new Asn1String(((DefiniteLengthInputStream) this.in).toByteArray()));
        }
        EncodableVector v = readVector();
        // An indefinite-length parent gives IndefiniteSequence results and a definite one
        // DefiniteEntry; in both, a single element selects explicit tagging.
        if (this.in instanceof EofGuardInputStream) {
            return v.elements.size() == 1
                    ? new IndefiniteSequence(true, tag, (Asn1Encodable) v.elements.elementAt(0))
                    : new IndefiniteSequence(false, tag, AttributeSetFactory.fromSequence(v));
        }
        return v.elements.size() == 1
                ? new DefiniteEntry(true, tag, (Asn1Encodable) v.elements.elementAt(0))
                : new DefiniteEntry(false, tag, CollectionFactories.definiteParser(v));
    }

    /**
     * The octets of a constructed OCTET STRING: the contents of its chunks joined.
     */
    byte[] readContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChainedInputStream chunks = new ChainedInputStream(this);
        byte[] buf = new byte[1024];
        int n;
        // Reads until the chained chunks report end of input; chunks of 2 and 3 bytes give 5
        // bytes.
        while ((n = chunks.read(buf, 0, buf.length)) >= 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Tag numbers from 31 on follow the first byte in base 128, high bit set on all but the last
     * byte.
     */
    private int readTagNumber(int tag) throws IOException {
        int tagNo = tag & 31;
        if (tagNo == 31) {
            tagNo = 0;
            int b = this.in.read();
            // A first following byte of 0x80 would be a leading zero group, which the encoding
            // forbids; EOF (-1) passes this test and fails below.
            if ((b & 127) == 0) {
                throw new IOException("corrupted stream - invalid high tag number found");
            }
            while (b >= 0 && (b & 128) != 0) {
                // Each 7-bit group is shifted up before the next is added: bytes 81 01 give (0 |
                // 1) << 7 = 128, then 128 | 1 = 129.
                tagNo = (tagNo | (b & 127)) << 7;
                b = this.in.read();
            }
            if (b < 0) {
                throw new EOFException("EOF found inside tag value.");
            }
            tagNo |= b & 127;
        }
        return tagNo;
    }

    /**
     * -1 for the indefinite form (0x80); otherwise the short form or up to four length bytes.
     */
    private int readLength() throws IOException {
        int length = this.in.read();
        if (length < 0) {
            throw new EOFException("EOF found when length expected");
        }
        // 0x80 alone marks indefinite length; from 0x81 up, the low 7 bits count the length bytes
        // that follow.
        if (length == 128) {
            return -1;
        }
        if (length > 127) {
            int size = length & 127;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = this.in.read();
                if (next < 0) {
                    throw new EOFException("EOF found reading length");
                }
                // Big-endian: 82 01 2C gives size 2 and length 0x012C = 300.
                length = (length << 8) + next;
            }
            // Four length bytes with the top bit set overflow int into a negative number, which is
            // caught here.
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
        }
        // Stops a corrupt length from claiming more bytes than the stream holds.
        if (length > this.limit) {
            throw new IOException("corrupted stream - out of bounds length found: " + length + " > " + this.limit);
        }
        return length;
    }
}
