/*
 * Supplies a Message descriptor and reports emptiness through isEmpty.
 */
package app.security;

public interface MessageSource {
    Message getDescriptor();

    boolean isEmpty();
}
