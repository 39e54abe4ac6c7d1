/*
 * Rejects a PIN first by its length and then by its characters, against the inclusive LengthRange.
 */
package app.security;

/**
 * Checks an entered app PIN: digits only, with a length in the range.
 */
final class PinValidator {
    private final LengthRange range;

    PinValidator(LengthRange range) {
        this.range = range;
    }

    /**
     * Throws IllegalArgumentException for a PIN that does not fit.
     */
    void validate(String pin) {
        // A null PIN gets the length message. With a range of 4 to 6, "123" and "1234567" fail
        // here, while "12a4" fails in the loop below.
        if (pin == null || pin.length() < range.min || pin.length() > range.max) {
            throw new IllegalArgumentException(SdkLog.format("PIN must have " + range.min + " to " + range.max + " digits"));
        }
        for (int i = 0; i < pin.length(); i++) {
            if (!Character.isDigit(pin.charAt(i))) {
                throw new IllegalArgumentException(SdkLog.format("PIN must have digits only"));
            }
        }
    }
}
