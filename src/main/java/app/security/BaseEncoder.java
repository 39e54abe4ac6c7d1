/*
 * Encodes bytes to Base64 and back using one alphabet and a reverse table built from it.
 * writeBytes turns each three input bytes into four characters, and writeText collects six bits
 * per character and writes bytes as they fill. Only initialize builds the reverse table, so it
 * must run again after the alphabet changes.
 */
package app.security;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 text encoder. A subclass may change the last two alphabet characters and the padding
 * character, then call initialize so decoding follows the changed alphabet.
 */
public class BaseEncoder implements StreamWriter {
    protected final byte[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    protected byte padding = '=';
    /**
     * Indexed by ASCII code; characters outside the alphabet hold -1.
     */
    protected final byte[] decodeTable = new byte[128];

    public BaseEncoder() {
        initialize();
    }

    protected final void initialize() {
        // Filling with -1 first leaves every character that is not in the alphabet marked invalid.
        for (int i = 0; i < this.decodeTable.length; i++) {
            this.decodeTable[i] = -1;
        }
        for (int i = 0; i < this.alphabet.length; i++) {
            this.decodeTable[this.alphabet[i]] = (byte) i;
        }
    }

    /**
     * Writes the first length bytes of data as Base64, padding the last group to four characters,
     * and returns the number of characters written.
     */
    @Override
    public final int writeBytes(byte[] data, int length, OutputStream out) throws IOException {
        int written = 0;
        for (int i = 0; i < length; i += 3) {
            int remaining = Math.min(3, length - i);
            // Three bytes form a 24-bit group read as four 6-bit indexes. For "Ma" (0x4d, 0x61)
            // the group is 0x4d6100, giving indexes 19, 22 and 4 and the text "TWE=".
            int group = (data[i] & 0xff) << 16;
            if (remaining > 1) {
                group |= (data[i + 1] & 0xff) << 8;
            }
            if (remaining > 2) {
                group |= data[i + 2] & 0xff;
            }
            out.write(this.alphabet[(group >>> 18) & 63]);
            out.write(this.alphabet[(group >>> 12) & 63]);
            out.write(remaining > 1 ? this.alphabet[(group >>> 6) & 63] : this.padding);
            out.write(remaining > 2 ? this.alphabet[group & 63] : this.padding);
            // Each group counts four characters, so the result is 4 times the number of three-byte
            // groups, rounded up.
            written += 4;
        }
        return written;
    }

    /**
     * Decodes Base64 text to out, skipping whitespace and stopping at the first padding character,
     * and returns the number of bytes written.
     */
    @Override
    public final int writeText(String text, OutputStream out) throws IOException {
        int written = 0;
        int group = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Everything after the first padding character is ignored.
            if (c == this.padding) {
                break;
            }
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                continue;
            }
            int value = c < 128 ? this.decodeTable[c] : -1;
            if (value < 0) {
                throw new IOException("invalid characters encountered in base64 data");
            }
            group = (group << 6) | value;
            count++;
            if (count == 4) {
                // write keeps only the low eight bits, so the shifts of 16, 8 and 0 write the
                // three bytes in order.
                out.write(group >>> 16);
                out.write(group >>> 8);
                out.write(group);
                written += 3;
                group = 0;
                count = 0;
            }
        }
        // Two or three characters left over carry one or two more bytes.
        if (count == 2) {
            out.write(group >>> 4);
            written += 1;
        } else if (count == 3) {
            // Three characters hold 18 bits. For "TWE" the group is 79236, so a shift of 10 gives
            // 0x4d and a shift of 2 keeps the low byte 0x61, giving "Ma".
            out.write(group >>> 10);
            out.write(group >>> 2);
            written += 2;
        }
        return written;
    }
}
