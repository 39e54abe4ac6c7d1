/*
 * Key-value persistence contract: save a string under a key with an attached map of string sets,
 * load it back, or remove it.
 */
package app.security;

import java.util.Map;
import java.util.Set;

public interface Store {
    void remove(String str);
    String load(String str);
    void save(String str, String str2, Map<String, Set<String>> map);
}
