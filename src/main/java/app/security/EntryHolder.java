/*
 * Mutable container for a public StoredEntry array. It has no logic, and entries is null until a
 * caller assigns it.
 */
package app.security;

public final class EntryHolder {
    public StoredEntry[] entries;
}
