package app.security;

/**
 * Block padding: pad fills a block from an offset, unpad reports how many trailing bytes are pad.
 */
public interface Padding {
    /**
     * Fills block from offset to its end and returns the number of bytes added.
     */
    int pad(byte[] block, int offset);

    /**
     * Returns the number of pad bytes at the end of block; a malformed pad throws PaddingException.
     */
    int unpad(byte[] block);
}
