package app.security;

/**
 * The registration state the server reports: the state's name, whether an auth waits, and the
 * config hashes of the OTP settings (path) and certificate pins (label), when sent.
 */
public final class ConfigEntry {
    public String name;
    public boolean enabled;
    public String path;
    public String label;
}
