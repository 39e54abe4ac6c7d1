package app.security;

/**
 * Holds two KeyMaterial values in public mutable fields.
 */
public final class KeyPair2 {

    public KeyMaterial first;

    public KeyMaterial second;

    public KeyPair2(KeyMaterial first, KeyMaterial second) {
        this.first = first;
        this.second = second;
    }
}
