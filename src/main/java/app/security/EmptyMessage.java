/*
 * Adds nothing to CacheConfig; it is a distinct final subtype with inherited state only.
 */
package app.security;

public final class EmptyMessage extends CacheConfig {
}
