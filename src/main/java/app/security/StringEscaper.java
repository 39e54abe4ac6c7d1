/*
 * Renders a byte sequence as text with C-style escapes. Seven control bytes, both quote characters
 * and the backslash get named escapes, printable bytes 32 to 126 pass through unchanged, and every
 * other byte becomes a backslash and three octal digits.
 */
package app.security;

final class StringEscaper {
    interface ByteSequence {
        byte byteAt(int index);

        int size();
    }

    static String escape(ByteSequence output) {
        StringBuilder result = new StringBuilder(output.size());
        for (int i = 0; i < output.size(); i++) {
            // The byte is sign-extended, so values 128 to 255 arrive negative and fall into the
            // octal branch.
            int byteAt = output.byteAt(i);
            String escaped;
            switch (byteAt) {
                case 7:
                    escaped = "\\a";
                    break;
                case '\b':
                    escaped = "\\b";
                    break;
                case '\t':
                    escaped = "\\t";
                    break;
                case '\n':
                    escaped = "\\n";
                    break;
                case 11:
                    escaped = "\\v";
                    break;
                case '\f':
                    escaped = "\\f";
                    break;
                case '\r':
                    escaped = "\\r";
                    break;
                case '\"':
                    escaped = "\\\"";
                    break;
                case '\'':
                    escaped = "\\'";
                    break;
                case '\\':
                    escaped = "\\\\";
                    break;
                default:
                    if (byteAt < 32 || byteAt > 126) {
                        // three-digit octal escape
                        result.append('\\');
                        // The masks after >>> drop the sign-extension bits: byte -1 yields the
                        // digits 3, 7 and 7, giving "\377", and byte 1 gives "\001".
                        result.append((char) (((byteAt >>> 6) & 3) + 48));
                        result.append((char) (((byteAt >>> 3) & 7) + 48));
                        byteAt = (byteAt & 7) + 48;
                    }
                    result.append((char) byteAt);
                    // continue skips the append of escaped below, which only the named cases set.
                    continue;
            }
            result.append(escaped);
        }
        return result.toString();
    }
}
