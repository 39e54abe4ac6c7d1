package app.security;

/**
 * Holds two KeyParameter values in public mutable fields.
 */
public final class KeyPair2 {

    public KeyParameter first;

    public KeyParameter second;

    public KeyPair2(KeyParameter first, KeyParameter second) {
        this.first = first;
        this.second = second;
    }
}
