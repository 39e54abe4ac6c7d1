/*
 * Builds a table from each GeneratedMessageLite.MethodToInvoke constant's ordinal to a case
 * number, 1 for NEW_MUTABLE_INSTANCE through 8 for GET_PARSER. The table is sized from
 * values().length, so every ordinal has a slot and any constant not listed reads as 0. Each store
 * sits in its own try, so a constant missing at run time throws NoSuchFieldError for that slot
 * only and the remaining stores still run.
 */
package app.security;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

final class MethodSwitchMap {
    /**
     * Maps each MethodToInvoke ordinal to a fixed case number from 1 to 8 so that switches stay
     * stable if the enum order changes.
     */
    static final int[] switchMap;
    private static int sIndexC;
    private static int sIndexB;

    static {
        sIndexC = 1;
        switchMap = new int[MethodToInvoke.values().length];
        try {
            switchMap[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[MethodToInvoke.VISIT.ordinal()] = 5;
            int i1 = sIndexB + 101;
            sIndexC = i1 % 128;
            int i2 = i1 % 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[MethodToInvoke.GET_PARSER.ordinal()] = 8;
            int i1 = sIndexC + 87;
            sIndexB = i1 % 128;
            int i2 = i1 % 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
