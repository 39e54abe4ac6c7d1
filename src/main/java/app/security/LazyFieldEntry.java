/*
 * Tagged ASN.1 object that holds a source value together with a tag number and a lazy flag.
 * Equality compares the tag, both flags and the sources' primitive forms, and hashCode mixes the
 * tag with the source's hash. toCanonical and toDLObject both rebuild the entry as a DefiniteEntry
 * with the same fields.
 */
package app.security;

public abstract class LazyFieldEntry extends Asn1Object implements Connector {
    boolean lazy;
    boolean parsed;
    Asn1Encodable source;
    int tag;

    public LazyFieldEntry(boolean lazy, int tag, Asn1Encodable source) {
        this.parsed = false;
        this.lazy = true;
        this.source = null;
        // A LazyMarker source forces lazy to true, whatever the argument says.
        if (source instanceof LazyMarker) {
            this.lazy = true;
        } else {
            this.lazy = lazy;
        }
        this.tag = tag;
        if (this.lazy) {
            this.source = source;
        } else {
            // When the entry is not lazy, the source is converted once up front and the result is
            // discarded, so a null source throws NullPointerException here.
            source.toAsn1Primitive();
            this.source = source;
        }
    }

    @Override
    public final Asn1Object open() {
        return toAsn1Primitive();
    }


    @Override
    final Asn1Object toCanonical() {
        return new DefiniteEntry(this.lazy, this.tag, this.source);
    }

    @Override
    public int hashCode() {
        // For example, tag 3 with a source hashing to 5 gives 3 ^ 5 = 6.
        int hashCode = this.tag;
        if (this.source != null) {
            return hashCode ^ this.source.hashCode();
        }
        return hashCode;
    }

    @Override
    final boolean asn1Equals(Asn1Object asn1Object) {
        if (!(asn1Object instanceof LazyFieldEntry)) {
            return false;
        }
        LazyFieldEntry lazyFieldEntry = (LazyFieldEntry) asn1Object;
        if (this.tag != lazyFieldEntry.tag || this.parsed != lazyFieldEntry.parsed || this.lazy != lazyFieldEntry.lazy) {
            return false;
        }
        if (this.source == null) {
            if (lazyFieldEntry.source != null) {
                return false;
            }
        } else if (!this.source.toAsn1Primitive().equals(lazyFieldEntry.source.toAsn1Primitive())) {
            return false;
        }
        return true;
    }

    @Override
    final Asn1Object toDLObject() {
        return new DefiniteEntry(this.lazy, this.tag, this.source);
    }

    @Override
    public String toString() {
        // Tag 3 prints as "[3]" followed by the source's text, or as "[3]null" when there is no
        // source.
        return "[" + this.tag + "]" + this.source;
    }
}
