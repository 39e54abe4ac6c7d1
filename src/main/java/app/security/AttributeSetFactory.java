package app.security;

final class AttributeSetFactory {

    static final DerSequence2 EMPTY_SET = new DerSequence2();

    static final DerSet DEFAULT_SET = new DerSet();

    static DerSequence2 fromSequence(EncodableVector v) {
        // Empty input reuses the shared EMPTY_SET instance instead of building a new one.
        return (v.elements.size() <= 0) ? EMPTY_SET : new DerSequence2(v);
    }

}
