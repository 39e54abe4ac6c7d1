package app.security;

/**
 * The multifactor settings of an auth request; each is null when the request does not carry it.
 */
public final class SettingsHolder {
    public Flags fingerprint;
    public Label appMultifactor;
    public Config appPin;

    /**
     * Fingerprint: whether the SDK's own prompt is to be suppressed.
     */
    public static final class Flags {
        public boolean trySuppressPopup;
    }

    /**
     * App multifactor: the challenge handed to the app.
     */
    public static final class Label {
        public String challenge;
    }

    /**
     * App PIN: popup suppression, whether enrolment is allowed, whether the SDK's PIN is locked, and
     * the allowed PIN lengths.
     */
    public static final class Config {
        public boolean trySuppressPopup;
        public boolean allowPinEnrolment;
        public boolean pinLocked;
        public int maxLength;
        public int minLength;
    }
}
