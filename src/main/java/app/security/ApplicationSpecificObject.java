/*
 * Represents an ASN.1 value with an application-class tag and raw content octets, and writes it in
 * tag-length-value form. Content comes either from the DER encoding of each element of a vector,
 * in order, which always marks the value constructed, or from caller-supplied bytes with an
 * explicit constructed flag. Equality and hashing both use the constructed flag, the tag number
 * and the content, so equal objects hash alike.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ApplicationSpecificObject
extends Asn1Object {
    private final int tag;
    private final boolean constructed;
    private final byte[] content;

    @Override
    public final boolean isConstructed() {
        return this.constructed;
    }

    @Override
    public int hashCode() {
        return (this.constructed ? 1 : 0) ^ this.tag ^ ArrayUtils.arrayHash(this.content);
    }

    public ApplicationSpecificObject(int tag, EncodableVector vector) {
        this.tag = tag;
        this.constructed = true;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i = 0;
        while (i != vector.elements.size()) {
            try {
                byteArrayOutputStream.write(((EncodableObject)vector.elements.elementAt(i)).getEncoded("DER"));
                ++i;
            }
            catch (IOException iOException) {
                throw new ChainedStateException("malformed object: " + iOException, iOException);
            }
        }
        this.content = byteArrayOutputStream.toByteArray();
    }

    /**
     * Stores the given array itself, so the caller must not change it afterwards.
     */
    ApplicationSpecificObject(boolean constructed, int tag, byte[] content) {
        this.constructed = constructed;
        this.tag = tag;
        this.content = content;
    }

    @Override
    final boolean asn1Equals(Asn1Object object) {
        if (!(object instanceof ApplicationSpecificObject)) {
            return false;
        }
        ApplicationSpecificObject other = (ApplicationSpecificObject)object;
        if (this.constructed != other.constructed) return false;
        if (this.tag != other.tag) return false;
        if (!ArrayUtils.arrayEquals(this.content, other.content)) return false;
        return true;
    }

    @Override
    final int encodedLength() {
        // Header plus content: the sizes ByteSizes reports for the tag and for the content length,
        // plus the content bytes; this must match what encode writes.
        return ByteSizes.lengthPrefixSize(this.tag) + ByteSizes.varintSize(this.content.length) + this.content.length;
    }

    @Override
    final void encode(ValueOutput valueOutput) throws IOException {
        // Identifier class bits: 64 is the application class, and 96 adds the constructed bit, 32.
        int n = !this.constructed ? 64 : 96;
        int n2 = this.tag;
        byte[] bytes = this.content;
        valueOutput.writeTag(n, n2);
        valueOutput.writeLength(bytes.length);
        valueOutput.out.write(bytes);
    }
}
