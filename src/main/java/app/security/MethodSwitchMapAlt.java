/*
 * Builds a lookup table, indexed by GeneratedMessageLite.MethodToInvoke ordinal, that maps
 * NEW_MUTABLE_INSTANCE, IS_INITIALIZED, MAKE_IMMUTABLE, NEW_BUILDER, VISIT, MERGE_FROM_STREAM,
 * GET_DEFAULT_INSTANCE and GET_PARSER to 1 through 8 in that order.
 */
package app.security;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

final class MethodSwitchMapAlt {
    /**
     * Sized to values().length, so unlisted constants map to 0; a NoSuchFieldError while storing
     * one constant is caught, leaves that slot 0, and the following stores still run.
     */
    static final int[] messageMethodOrdinals;
    private static int sIndexB;
    private static int sIndexC;

    static {
        sIndexC = 1;
        messageMethodOrdinals = new int[MethodToInvoke.values().length];
        try {
            messageMethodOrdinals[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageMethodOrdinals[MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageMethodOrdinals[MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageMethodOrdinals[MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageMethodOrdinals[MethodToInvoke.VISIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageMethodOrdinals[MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageMethodOrdinals[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
            int i1 = sIndexC + 101;
            sIndexB = i1 % 128;
            int i2 = i1 % 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            messageMethodOrdinals[MethodToInvoke.GET_PARSER.ordinal()] = 8;
            int i1 = sIndexB + 117;
            sIndexC = i1 % 128;
            int i2 = i1 % 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
