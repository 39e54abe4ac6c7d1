/*
 * Encodes a tagged value in definite-length form in one of three ways chosen by flags from
 * LazyFieldEntry: parsed writes an empty constructed tag, lazy wraps the source's DER encoding,
 * and otherwise the source's identifier is swapped for this tag. encodedLength mirrors encode byte
 * for byte.
 */
package app.security;

import java.io.IOException;

/**
 * Context-specific tagged object with a definite length. Explicit (lazy) tagging wraps the whole
 * encoding of the source; implicit tagging replaces the source's identifier with this tag.
 */
final class DefiniteEntry extends LazyFieldEntry {

    DefiniteEntry(boolean lazy, int tag, Asn1Encodable source) {
        super(lazy, tag, source);
    }

    @Override
    final boolean isConstructed() {
        if (this.parsed || this.lazy) {
            return true;
        }
        return this.source.toAsn1Primitive().toCanonical().isConstructed();
    }

    @Override
    final int encodedLength() throws IOException {
        if (this.parsed) {
            // Tag bytes plus a single zero length byte, matching the empty encoding that encode
            // writes.
            return ByteSizes.lengthPrefixSize(this.tag) + 1;
        }
        byte[] inner = this.source.toAsn1Primitive().getEncoded("DER");
        if (this.lazy) {
            return ByteSizes.lengthPrefixSize(this.tag) + ByteSizes.varintSize(inner.length) + inner.length;
        }
        // Only the identifier is dropped; the source's own length bytes stay and serve as this
        // value's length.
        return ByteSizes.lengthPrefixSize(this.tag) + inner.length - identifierLength(inner);
    }

    @Override
    final void encode(ValueOutput out) throws IOException {
        // 0xA0 is the context-specific constructed class, 0x80 the primitive one.
        if (this.parsed) {
            out.writeTag(160, this.tag);
            out.writeLength(0);
            return;
        }
        byte[] inner = this.source.toAsn1Primitive().getEncoded("DER");
        if (this.lazy) {
            out.writeTag(160, this.tag);
            out.writeLength(inner.length);
            out.out.write(inner);
        } else {
            int skip = identifierLength(inner);
            // Keeps the source's constructed bit: a first byte of 0x30 gives 0x30 & 32 = 32, so
            // 160; a first byte of 0x04 gives 0, so 128.
            out.writeTag(128 | (inner[0] & 32), this.tag);
            out.out.write(inner, skip, inner.length - skip);
        }
    }

    /**
     * One byte, or for tag numbers from 31 on, the first byte plus the base-128 tag number bytes.
     */
    private static int identifierLength(byte[] encoding) {
        // Example: 1F 81 01 has low bits 31, byte 0x81 has its high bit set so i moves to 2, 0x01
        // ends the run, and the length is 3.
        if ((encoding[0] & 31) != 31) {
            return 1;
        }
        int i = 1;
        while ((encoding[i] & 128) != 0) {
            i++;
        }
        return i + 1;
    }
}
