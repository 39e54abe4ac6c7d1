/*
 * Accepts text that Long.parseLong parses: an optional sign and decimal digits within long range.
 */
package app.security;

/**
 * Tells whether an option's value is a whole number.
 */
final class NumericValidator {
    private NumericValidator() {
    }

    static boolean isNumeric(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            // Null, empty, decimal and out-of-range text all end here.
            return false;
        }
    }
}
