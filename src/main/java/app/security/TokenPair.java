/*
 * A plain, mutable holder for two strings.
 */
package app.security;

public final class TokenPair {

    public String first;
    public String second;
}
