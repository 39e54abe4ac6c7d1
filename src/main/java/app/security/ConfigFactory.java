/*
 * Contract for building a PushMessageType from a string-to-string map.
 */
package app.security;

import java.util.Map;

public interface ConfigFactory {
    PushMessageType create(Map<String, String> map);
}
