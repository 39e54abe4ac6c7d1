/*
 * Fills a caller's buffer from a stream, looping over short reads.
 */
package app.security;

import java.io.IOException;
import java.io.InputStream;

final class Streams {

    /**
     * Reads until buf is full or the stream ends, and returns the number of bytes read.
     */
    static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            // Only -1 ends the loop early; a short read just asks again for the rest. An 8-byte
            // buf read as 5 then 3 bytes returns 8, and a stream that ends after 5 returns 5.
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
