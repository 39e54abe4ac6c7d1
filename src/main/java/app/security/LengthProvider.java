/*
 * Supplies a size as a long, so values beyond the int range fit.
 */
package app.security;

public interface LengthProvider {
    public long length();
}
