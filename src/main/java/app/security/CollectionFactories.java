/*
 * Builds DER sets and sequences from vectors, returning one shared empty instance of each when the
 * vector has no elements instead of allocating a new one.
 */
package app.security;

final class CollectionFactories {
    static final SequenceBase emptyDefiniteParser = new DerSequence();
    static final AsnVector emptyIndefiniteParser = new DerSet();

    static AsnVector indefiniteParser(EncodableVector vector) {
        if (vector.elements.size() <= 0) return emptyIndefiniteParser;
        return new DerSet(vector);
    }

    static SequenceBase definiteParser(EncodableVector vector) {
        if (vector.elements.size() <= 0) return emptyDefiniteParser;
        return new DerSequence(vector);
    }
}
