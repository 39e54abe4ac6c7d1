/*
 * Holds the PIN length bounds that PinValidator checks, and exposes them through the Dimensions
 * interface.
 */
package app.security;

import app.sdk.Dimensions;

/**
 * The lengths an app PIN may have: from min to max characters. As the constraints the app is told
 * of, the width is the least length and the height the greatest.
 */
final class LengthRange implements Dimensions {
    /**
     * Both bounds are inclusive: PinValidator accepts a PIN whose length equals min or max.
     */
    final int min;
    final int max;

    LengthRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getWidth() {
        return min;
    }

    @Override
    public int getHeight() {
        return max;
    }
}
