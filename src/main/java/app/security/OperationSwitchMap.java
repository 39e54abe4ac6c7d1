/*
 * The static initializer sets flowCounter to 1, then to 9 from flowLimit 0 + 9, and sets flowLimit
 * to 4 from (9 + 123) % 128.
 */
package app.security;

final class OperationSwitchMap {
    private static int flowCounter;
    private static int flowLimit;

    static {
        flowCounter = 1;
        int i = flowLimit + 9;
        flowCounter = i % 128;
        int i2 = i % 2;
        int i3 = flowCounter + 123;
        flowLimit = i3 % 128;
        int i4 = i3 % 2;
    }
}
