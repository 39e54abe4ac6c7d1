package app.security;

/**
 * The kind of smart message a status is kept for, stored by its value.
 */
public enum SmartMessageType {
    CALL_TO_ACTION(1),
    USER_NOTIFICATION(2);

    private final int value;

    SmartMessageType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static SmartMessageType fromForwardType(ForwardType forwardType) {
        switch (forwardType) {
            case CALL_TO_ACTION:
                return CALL_TO_ACTION;
            case USER_NOTIFICATION:
                return USER_NOTIFICATION;
            default:
                throw new IllegalArgumentException("Invalid forward type " + forwardType);
        }
    }
}
