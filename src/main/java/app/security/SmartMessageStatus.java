package app.security;

/**
 * Status of a smart message (call to action or user notification) as the app has marked it. The
 * store keeps it as the int of toValue.
 */
public enum SmartMessageStatus {
    UNREAD(0);

    private final int value;

    SmartMessageStatus(int value) {
        this.value = value;
    }

    public final int toValue() {
        return value;
    }

    /**
     * The status stored as value; a value no status has throws IllegalArgumentException.
     */
    public static SmartMessageStatus fromValue(int value) {
        for (SmartMessageStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Unknown smart message status: " + value);
    }
}
