/*
 * Static string checks that accept null, treating it as the empty or failing case rather than
 * throwing.
 */
package app.security;

import java.nio.charset.StandardCharsets;

public final class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String str) {
        // trim() drops only chars up to U+0020, so a string made only of non-breaking spaces is
        // not blank.
        return str == null || str.trim().isEmpty();
    }

    /**
     * Size of the text in UTF-8 bytes; null counts as 0.
     */
    public static int sizeOf(String str) {
        if (str == null) {
            return 0;
        }
        // Counts encoded bytes, not chars: "é" is 1 char but 2 bytes, and "ab" is 2 bytes.
        return str.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * A UUID string is 36 characters long; null and any other length are not UUIDs.
     */
    public static boolean isNotUuid(String str) {
        return str == null || str.length() != 36;
    }
}
