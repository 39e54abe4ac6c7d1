/*
 * Splits a two-element Vector into a KeyInfo built from element 0, which must itself be a Vector,
 * and a signature byte array from element 1. Any other size throws before any cast, for example
 * "Bad sequence size: 3".
 */
package app.security;

import java.util.Vector;

public final class PairSequence {
    public PairSequence(Vector vector) {
        int size = vector.size();
        final int KEY_INFO = 0;
        if (size != 2) throw new IllegalArgumentException("Bad sequence size: " + vector.size());
        this.keyInfo = new KeyInfo((Vector)vector.elementAt(KEY_INFO));
        this.signature = (byte[])vector.elementAt(1);
    }

    public final KeyInfo keyInfo;

    public final byte[] signature;
}
