/*
 * Names the two config kinds with the fixed integer codes that the hash store records.
 */
package app.security;

/**
 * Kind of config a config hash covers. The value is what the hash store keeps for the type.
 */
public enum AlertType {
    OTP(1),
    CERT_PINS(2);

    public final int value;

    AlertType(int value) {
        this.value = value;
    }
}
