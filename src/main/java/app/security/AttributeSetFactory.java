/*
 * Builds BER sequences from encodable vectors, and returns one shared empty sequence when the
 * vector holds no elements.
 */
package app.security;

final class AttributeSetFactory {

    static final BerSequence EMPTY_SET = new BerSequence();

    static final DerSet DEFAULT_SET = new DerSet();

    static BerSequence fromSequence(EncodableVector v) {
        return (v.elements.size() <= 0) ? EMPTY_SET : new BerSequence(v);
    }

}
