package app.security;

/**
 * Read state of a smart message, stored by its value.
 */
public enum SmartMessageStatus {
    /**
     * The state a message gets when it is first stored (column default 0).
     */
    UNREAD(0);

    private final int value;

    SmartMessageStatus(int value) {
        this.value = value;
    }

    public final int toValue() {
        return value;
    }

    /**
     * Unknown values fail instead of falling back to a default status.
     */
    public static SmartMessageStatus fromValue(int value) {
        for (SmartMessageStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid smart message status " + value);
    }
}
