/*
 * Hands out one name string on demand through getName.
 */
package app.security;

/**
 * Source of a name, such as the push sender id.
 */
public interface NameProvider {
    String getName();
}
