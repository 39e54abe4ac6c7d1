/*
 * Mutable holder for a single byte array, exposed as a public field.
 */
package app.security;

public final class Range {
    public byte[] data;
}
