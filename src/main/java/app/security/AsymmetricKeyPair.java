/*
 * Keeps two KeyParameter values in constructor order; nothing checks or copies them.
 */
package app.security;

/**
 * Holds two KeyParameter values in public mutable fields.
 */
public final class AsymmetricKeyPair {

    public KeyParameter first;

    public KeyParameter second;

    public AsymmetricKeyPair(KeyParameter first, KeyParameter second) {
        this.first = first;
        this.second = second;
    }
}
