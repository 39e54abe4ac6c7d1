package app.security;

final class CollectionFactories {
    static final SequenceBase emptyDefiniteParser = new BasicSequence();
    static final SetBase emptyIndefiniteParser = new BasicSet();

    /**
     * An empty vector returns the shared empty instance instead of a new object.
     */
    static SetBase indefiniteParser(EncodableVector vector) {
        if (vector.elements.size() <= 0) return emptyIndefiniteParser;
        return new DerSet(vector);
    }

    static SequenceBase definiteParser(EncodableVector vector) {
        if (vector.elements.size() <= 0) return emptyDefiniteParser;
        return new DerSequence(vector);
    }
}
