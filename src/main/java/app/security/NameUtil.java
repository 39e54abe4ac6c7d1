/*
 * Helpers for distinguished-name text. appendRdn writes one attribute as its symbol or OID, then
 * "=", then its escaped value. escapeValue uses text values directly and renders other values as
 * '#' plus the Asn1Codec form of their DER bytes, then backslash-escapes special characters.
 * canonicalize trims and lowercases a value, decodes '#' values that hold text, and collapses runs
 * of spaces.
 */
package app.security;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class NameUtil {

    private static Asn1Object parseName(String value) {
        try {
            // Drops the leading '#' and decodes the rest with Asn1Codec before parsing it as an
            // ASN.1 object. A parse failure becomes an IllegalStateException.
            return Asn1Object.fromByteArray(Asn1Codec.decode(value.substring(1)));
        } catch (IOException e) {
            throw new IllegalStateException("unknown encoding in name: " + e);
        }
    }

    static AuthPair[] toArray(Vector vec) {
        // Casts each element in order, so an element that is not an AuthPair raises
        // ClassCastException.
        AuthPair[] tmp = new AuthPair[vec.size()];

        for (int i = 0; i != tmp.length; i++) {
            tmp[i] = (AuthPair) vec.elementAt(i);
        }

        return tmp;
    }

    private static String collapseSpaces(String value) {
        StringBuffer result = new StringBuffer();
        if (value.length() != 0) {
            char last = value.charAt(0);
            result.append(last);

            // A space is kept only when the previous character was not a space, so "a   b" becomes
            // "a b". Single leading and trailing spaces remain, and empty input gives "".
            for (int i = 1; i < value.length(); i++) {
                char c = value.charAt(i);
                if (!(last == ' ' && c == ' ')) {
                    result.append(c);
                }
                last = c;
            }
        }
        return result.toString();
    }

    public static void appendRdn(StringBuffer buf, SchemaField rdn, Hashtable oidSymbols) {
        // When no symbol is mapped for the OID, the OID's id string is written instead.
        String sym = (String) oidSymbols.get(rdn.oid);

        if (sym != null) {
            buf.append(sym);
        } else {
            buf.append(rdn.oid.id);
        }

        buf.append('=');

        buf.append(escapeValue(rdn.value));
    }

    private static String bytesToString(byte[] esc) {
        char[] chars = new char[esc.length];

        for (int i = 0; i != chars.length; i++) {
            // Keeps only the low 8 bits of each byte, so each byte maps to a char from U+0000 to
            // U+00FF.
            chars[i] = (char) (esc[i] & 0xff);
        }
        return new String(chars);
    }

    public static String escapeValue(Asn1Encodable value) {
        StringBuffer buf = new StringBuffer();

        // Text values other than HexEncodedValue are written as their label. A leading '#' gets a
        // backslash, which sets it apart from the '#' form produced for non-text values.
        if (value instanceof TextSource && !(value instanceof HexEncodedValue)) {
            String tmp = ((TextSource) value).getLabel();
            if (tmp.length() > 0 && tmp.charAt(0) == '#') {
                buf.append('\\');
                buf.append(tmp);
            } else {
                buf.append(tmp);
            }
        } else {
            try {
                byte[] enc = value.toAsn1Primitive().getEncoded("DER");
                buf.append('#');
                buf.append(bytesToString(Asn1Codec.encode(enc)));
            } catch (IOException ex) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        }

        int end = buf.length();
        int index = 0;

        // Skips the "\#" prefix added above, so its backslash is not escaped a second time.
        if (buf.length() >= 2 && buf.charAt(0) == '\\' && buf.charAt(1) == '#') {
            index += 2;
        }

        // A backslash is inserted before each special character, and index and end both advance
        // past the insert. For example, "a,b" becomes "a\,b".
        while (index != end) {
            if (buf.charAt(index) == ',' || buf.charAt(index) == '"' || buf.charAt(index) == '\\'
                    || buf.charAt(index) == '+' || buf.charAt(index) == '=' || buf.charAt(index) == '<'
                    || buf.charAt(index) == '>' || buf.charAt(index) == ';') {
                buf.insert(index, "\\");
                index++;
                end++;
            }

            index++;
        }

        return buf.toString();
    }

    public static String canonicalize(String s) {
        String value = StringCodec.toLowerAscii(s.trim());

        // A '#' value is decoded; if it parses to text, its trimmed, lowercased label replaces the
        // value. Otherwise the lowercased '#' string is kept.
        if (value.length() > 0 && value.charAt(0) == '#') {
            Asn1Object obj = parseName(value);

            if (obj instanceof TextSource) {
                value = StringCodec.toLowerAscii(((TextSource) obj).getLabel().trim());
            }
        }

        return collapseSpaces(value);
    }

    static String[] toStringArray(Vector vec) {
        String[] tmp = new String[vec.size()];

        for (int i = 0; i != tmp.length; i++) {
            tmp[i] = (String) vec.elementAt(i);
        }

        return tmp;
    }

}
