/*
 * Implements LengthProvider by returning Long.MAX_VALUE, the largest long, as the length.
 */
package app.security;

public final class NoOpForwardSync implements LengthProvider {
    private static int mutationCounter;
    private static int mutationState = 1;

    @Override
    public final long length() {
        int i = mutationState + 59;
        mutationCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return Long.MAX_VALUE;
    }
}
