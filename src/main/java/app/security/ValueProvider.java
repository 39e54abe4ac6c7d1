/*
 * Supplies a single value of any type through getValue.
 */
package app.security;

public interface ValueProvider {
    Object getValue();
}
