/*
 * Masks a digit PIN position by position with the digits of a code, leaving the length unchanged.
 */
package app.security;

/**
 * Masks an app PIN with the service's PIN code: each digit is added to the code's digit at its
 * place, modulo 10, so the PIN itself never leaves the device.
 */
final class PinEncoder {
    private PinEncoder() {
    }

    static String encode(String pin, String code) {
        StringBuilder masked = new StringBuilder(pin.length());
        for (int i = 0; i < pin.length(); i++) {
            // PIN 1234 with code 9876 gives 0000; code digits beyond the PIN are ignored, and PIN
            // digits beyond the code stay as they are.
            int mask = i < code.length() ? code.charAt(i) - '0' : 0;
            masked.append((char) ('0' + (pin.charAt(i) - '0' + mask) % 10));
        }
        return masked.toString();
    }
}
