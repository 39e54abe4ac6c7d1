package app.security;

/**
 * The two kinds of smart message whose status is kept; value is the int the status store keys
 * them by.
 */
public enum SmartMessageType {
    CALL_TO_ACTION(1),
    USER_NOTIFICATION(2);

    public final int value;

    SmartMessageType(int value) {
        this.value = value;
    }

    /**
     * The smart-message kind of a forward-sync model; a model that is neither kind throws
     * IllegalArgumentException.
     */
    public static SmartMessageType fromForwardType(ActionType model) {
        switch (model) {
            case CALL_TO_ACTION:
                return CALL_TO_ACTION;
            case USER_NOTIFICATION:
                return USER_NOTIFICATION;
            default:
                throw new IllegalArgumentException("No smart message type for " + model);
        }
    }
}
