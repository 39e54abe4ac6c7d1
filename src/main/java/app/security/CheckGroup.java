/*
 * Describes a group by key, name and active flag, along with its list of key-value entries.
 */
package app.security;

import java.util.List;

interface CheckGroup {
    List<KeyValuePair> getEntries();

    String getKey();

    String getName();

    boolean isActive();
}
