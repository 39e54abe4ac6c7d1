/*
 * Pads a block by filling its tail with the number of bytes filled, and undoes this by checking
 * that tail.
 */
package app.security;

public final class PkcsPadding implements Padding {

    @Override
    public final int unpad(byte[] block) {
        int count = block[ block.length - 1 ] & 0xFF;
        // A count of zero, or one larger than the block, is rejected before indexing, and each of
        // the last count bytes must equal the count.
        if ((count > block.length) || (count == 0)) {
            throw sneakyThrow(new PaddingException("pad block corrupted"));
        }
        for (int i = 1; i <= count; i++) {
            if (block[ ( block.length - i ) ] != count) {
                throw sneakyThrow(new PaddingException("pad block corrupted"));
            }
        }
        return count;
    }

    @Override
    public final int pad(byte[] block, int from) {
        // E.g. with length 8 and from 5, bytes 5 to 7 become 3 and 3 is returned. If from equals
        // the length, nothing is written and 0 is returned.
        byte b = (byte) ( block.length - from);

        while (from < block.length) {
            block[from] = b;
            from++;
        }

        return b;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
