/*
 * Maps wire numbers to constants in both directions. getNumber returns the stored number for every
 * constant except UNRECOGNIZED, which throws. fromNumber maps 0 to 2 onto constants and every
 * other number onto UNRECOGNIZED.
 */
package app.security;

import com.google.protobuf.Internal;

/**
 * The kind of content a forward sync carries, as a protobuf enum: the model field of
 * ForwardProto and the model of a stored forward-sync entry. UNDEFINED is the unset (zero) value;
 * UNRECOGNIZED stands for a wire number this build does not know and has no number of its own.
 */
public enum ActionType implements Internal.EnumLite {
    UNDEFINED(0),
    CALL_TO_ACTION(1),
    USER_NOTIFICATION(2),
    /**
     * -1 is only a placeholder; getNumber never returns it.
     */
    UNRECOGNIZED(-1);

    private final int value;

    ActionType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * The constant for a wire number; an unknown number gives UNRECOGNIZED.
     */
    public static ActionType fromNumber(int number) {
        switch (number) {
            case 0:
                return UNDEFINED;
            case 1:
                return CALL_TO_ACTION;
            case 2:
                return USER_NOTIFICATION;
            default:
                // For example, 3 or -1 both give UNRECOGNIZED. Calling getNumber on that result
                // throws, so an unknown number cannot be recovered from the constant.
                return UNRECOGNIZED;
        }
    }
}
