/*
 * Plain mutable holder for three strings, which callers set and read directly.
 */
package app.security;

public final class SignResult {
    public String first;
    public String second;
    public String third;
}
