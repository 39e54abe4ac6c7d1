/*
 * Holds elements in insertion order in a raw, synchronized Vector.
 */
package app.security;

import java.util.Vector;

/**
 * The elements gathered for a sequence, a set or a tagged value, in order.
 */
public final class EncodableVector {
    final Vector elements = new Vector();
}
