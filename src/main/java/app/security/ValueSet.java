/*
 * Holds a mutable set of distinct strings, starting empty.
 */
package app.security;

import java.util.HashSet;
import java.util.Set;

public final class ValueSet {
    public Set<String> values = new HashSet<>();
}
