/*
 * Mutable holder of three public string fields, with no behavior.
 */
package app.security;

public final class StringTriple {
    public String first;
    public String second;
    public String third;
}
