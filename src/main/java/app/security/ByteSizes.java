/*
 * Size helpers for encoded data: two compute how many bytes a value's prefix takes, and one
 * estimates how many bytes an input stream can still supply, falling back to a heap-based cap.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ByteSizes {
    private static final long maxMemory = Runtime.getRuntime().maxMemory();

    /**
     * Returns 1 for any value up to 127, negatives included, else 1 plus the number of bytes the
     * value occupies: 200 gives 2, 300 gives 3.
     */
    static int varintSize(int i) {
        int i2 = 1;
        if (i > 127) {
            int i3 = 1;
            while (true) {
                i >>>= 8;
                if (i == 0) {
                    break;
                }
                i3++;
            }
            for (int i4 = (i3 - 1) * 8; i4 >= 0; i4 -= 8) {
                i2++;
            }
        }
        return i2;
    }

    /**
     * Returns 1 below 31, 2 for 31 to 127, else 1 plus the number of 7-bit groups in the value:
     * 128 gives 3, 16384 gives 4.
     */
    static int lengthPrefixSize(int i) {
        if (i >= 31) {
            if (i < 128) {
                return 2;
            }
            byte[] bArr = new byte[5];
            int i2 = 4;
            do {
                i >>= 7;
                i2--;
                bArr[i2] = (byte) (128 | (i & 127));
            } while (i > 127);
            return 1 + (5 - i2);
        }
        return 1;
    }

    /**
     * Known stream types report their own size; a ByteArrayInputStream reports only its unread
     * bytes, and a file's channel size is used only when below Integer.MAX_VALUE.
     */
    static int availableBytes(InputStream inputStream) throws IOException {
        if (inputStream instanceof BoundedInputStream) {
            return ((BoundedInputStream) inputStream).getLength();
        }
        if ((inputStream instanceof SizedStream)) {
            return ((SizedStream) inputStream).size;
        }
        if (inputStream instanceof ByteArrayInputStream) {
            return ((ByteArrayInputStream) inputStream).available();
        }
        if (inputStream instanceof FileInputStream) {
            try {
                long size = ((FileInputStream) inputStream).getChannel().size();
                if (size < 2147483647L) {
                    return (int) size;
                }
            } catch (IOException unused) {
            }
        }
        // Unknown streams, very large files and failed size lookups all fall back to the heap
        // limit, read once at class load and capped at Integer.MAX_VALUE.
        return maxMemory > 2147483647L ? Integer.MAX_VALUE : (int) maxMemory;
    }
}
