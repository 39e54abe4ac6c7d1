/*
 * Wraps an integer API level and answers two threshold checks: meetsMinimumA is true from 23 up,
 * and meetsMinimumB from 26 up. For example, 24 passes A and fails B.
 */
package app.security;

public final class VersionLevel {
    private static int counter;
    private static int seed = 1;
    private int apiLevel;

    public VersionLevel(int i) {
        this.apiLevel = i;
    }

    public final boolean meetsMinimumA() {
        int i = counter + 111;
        int i1 = i % 128;
        seed = i1;
        int i2 = i % 2;
        // Inclusive bound: 23 returns true, 22 returns false.
        if (this.apiLevel >= 23) {
            i1 += 27;
            counter = i1 % 128;
            int i3 = i1 % 2;
            return true;
        }
        return false;
    }

    public final boolean meetsMinimumB() {
        int i = counter + 87;
        int i1 = i % 128;
        seed = i1;
        int i2 = i % 2;
        // 25 returns false, 26 returns true.
        if (this.apiLevel < 26) {
            return false;
        }
        i1 += 67;
        counter = i1 % 128;
        int i3 = i1 % 2;
        return true;
    }
}
