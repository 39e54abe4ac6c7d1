/*
 * Converts between bytes and two-symbol hex text using encodeTable and its reverse, decodeTable,
 * which the constructor fills before any call. writeBytes emits the symbol for each byte's high
 * nibble, then the one for its low nibble. writeText skips whitespace anywhere in the text, pairs
 * the remaining symbols into bytes, writes them to the stream and returns the number of bytes
 * written.
 */
package app.security;

import java.io.IOException;
import java.io.OutputStream;

public final class HexEncoder implements StreamWriter {
    protected final byte[] encodeTable = new byte[]{(byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102};
    /**
     * Indexed by character code. Its 128 entries cover every encode symbol, the largest of which
     * is 102; codes that are never filled decode as 0.
     */
    protected final byte[] decodeTable = new byte[128];

    public HexEncoder() {
        initTables();
    }

    private void initTables() {
        int i;
        for (i = 0; i < this.encodeTable.length; i++) {
            this.decodeTable[this.encodeTable[i]] = (byte) i;
        }
        // Gives six more codes, 65 to 70, the same values 10 to 15 as the last six encode symbols,
        // so both forms decode alike.
        this.decodeTable[65] = this.decodeTable[97];
        this.decodeTable[66] = this.decodeTable[98];
        this.decodeTable[67] = this.decodeTable[99];
        this.decodeTable[68] = this.decodeTable[100];
        this.decodeTable[69] = this.decodeTable[101];
        this.decodeTable[70] = this.decodeTable[102];
    }

    private static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    @Override
    public final int writeText(String text, OutputStream out) throws IOException {
        boolean ignore;
        int index;
        byte b;
        byte b2;
        int length = text.length();
        // Trailing whitespace is trimmed first, so a final separator is not taken as the start of
        // another pair.
        while (length > 0) {
            ignore = isWhitespace(text.charAt(length - 1));
            if (!ignore) {
                break;
            }
            length--;
        }
        int outLen = 0;
        int i = 0;
        while (i < length) {
            while (i < length) {
                ignore = isWhitespace(text.charAt(i));
                if (ignore) {
                    i++;
                } else {
                    break;
                }
            }
            index = i + 1;
            b = this.decodeTable[text.charAt(i)];
            while (index < length) {
                ignore = isWhitespace(text.charAt(index));
                if (ignore) {
                    index++;
                } else {
                    break;
                }
            }
            // With an odd number of digits, index reaches length here and charAt throws
            // StringIndexOutOfBoundsException.
            b2 = this.decodeTable[text.charAt(index)];
            i = index + 1;
            // Digits that decode to 4 and 15 give 4 << 4 | 15 = 79; OutputStream.write keeps only
            // the low eight bits.
            out.write(b << 4 | b2);
            outLen++;
        }
        return outLen;
    }

    @Override
    public final int writeBytes(byte[] buf, int off, OutputStream out) throws IOException {
        // off is used as the count of bytes from index 0, not as a start offset. A byte of 167
        // writes encodeTable[10] and then encodeTable[7], and the method returns 2 * off.
        for (int i = 0; i < (off + 0); i++) {
            int v = buf[i] & 0xff;
            out.write(this.encodeTable[v >>> 4]);
            out.write(this.encodeTable[v & 15]);
        }
        return off * 2;
    }
}
