package app.security;

/**
 * The kind of forward-sync payload, stored by its number. 0 is left as the unset value.
 */
public enum ForwardType {
    CALL_TO_ACTION(1),
    USER_NOTIFICATION(2);

    private final int number;

    ForwardType(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }

    /**
     * Unknown numbers fail instead of falling back to a default type.
     */
    public static ForwardType fromNumber(int number) {
        for (ForwardType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        throw new IllegalArgumentException("Invalid forward type " + number);
    }
}
