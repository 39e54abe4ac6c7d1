/*
 * Wraps one value, fixed at construction, without checking its type.
 */
package app.security;

/**
 * The explicit [0] tag an X.509 to-be-signed part opens with, around its version number; Asn1Reader
 * returns one for any context-specific [0] constructed value.
 */
public final class ExplicitVersionTag {
    /**
     * The tagged value: parsed when the reader parses deeply, else its encoding.
     */
    public final Object value;

    public ExplicitVersionTag(Object value) {
        this.value = value;
    }
}
