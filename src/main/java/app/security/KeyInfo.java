/*
 * Unpacks a parsed one- or two-element sequence into an algorithm and its parameters.
 */
package app.security;

import java.util.Vector;

/**
 * An AlgorithmIdentifier as Asn1Reader parses it: the algorithm's object identifier and its
 * parameters, null when absent or NULL.
 */
public final class KeyInfo {
    public final String algorithm;
    public final Object parameters;

    public KeyInfo(Vector vector) {
        // Example: a three-element vector fails with "Bad sequence size: 3", and a one-element
        // vector leaves parameters null. The first element must be a String, or the cast throws.
        if (vector.size() < 1 || vector.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + vector.size());
        }
        this.algorithm = (String) vector.elementAt(0);
        this.parameters = vector.size() == 2 ? vector.elementAt(1) : null;
    }
}
