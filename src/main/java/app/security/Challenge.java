/*
 * Immutable pair of a zone name and a secure flag, built only inside this package and read through
 * the field and isSecure.
 */
package app.security;

/**
 * The outcome of the fingerprint factor of an auth: which key zone signed, and whether that key is
 * kept in secure hardware.
 */
public final class Challenge {
    final String zone;
    private final boolean secure;

    Challenge(String zone, boolean secure) {
        this.zone = zone;
        this.secure = secure;
    }

    boolean isSecure() {
        return secure;
    }
}
