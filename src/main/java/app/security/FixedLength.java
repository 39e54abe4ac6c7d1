/*
 * Reports a length fixed at construction through the HasLength interface; the value is stored as
 * given with no range check, so zero or negative lengths pass through.
 */
package app.security;

import app.sdk.HasLength;

public final class FixedLength
implements HasLength {
    private static int seedA;
    private static int seedB = 1;
    private final int length;

    public FixedLength(int n) {
        this.length = n;
    }

    @Override
    public final int getLength() {
        seedA = (seedB + 101) % 128;
        int n = (seedB + 101) % 2;
        boolean even = n == 0;
        if (even) {
            return this.length;
        }
        try {
            throw null;
        }
        catch (Throwable throwable) {
            throw throwable;
        }
    }
}
