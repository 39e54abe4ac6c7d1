/*
 * Plain mutable record of a label and value plus kind, size and flag integers.
 */
package app.security;

public final class AuthField {
    public String label;
    public String value;
    public int kind;
    public int size;
    public int flags;
}
