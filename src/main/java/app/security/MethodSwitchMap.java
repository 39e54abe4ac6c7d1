package app.security;

final class MethodSwitchMap {
    /**
     * Maps each Invocation ordinal to a fixed case number from 1 to 8 so that switches stay stable
     * if the enum order changes.
     */
    static final int[] $SwitchMap$core$LiteMessage$Invocation;
    private static int sIndexC;
    private static int sIndexB;

    static {
        sIndexC = 1;
        $SwitchMap$core$LiteMessage$Invocation = new int[LiteMessage.Invocation.values().length];
        // Each entry is guarded separately, so a constant missing at runtime leaves its slot at 0
        // and the other entries are still filled.
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.IS_INITIALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.MAKE_IMMUTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.NEW_BUILDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.VISIT.ordinal()] = 5;
            int i1 = sIndexB + 101;
            sIndexC = i1 % 128;
            int i2 = i1 % 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.MERGE_FROM_STREAM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$core$LiteMessage$Invocation[LiteMessage.Invocation.GET_PARSER.ordinal()] = 8;
            int i1 = sIndexC + 87;
            sIndexB = i1 % 128;
            int i2 = i1 % 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
