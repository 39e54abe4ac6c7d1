/*
 * Immutable holder of one text value; PinConfigStore keeps one per key.
 */
package app.security;

/**
 * A config value kept as text, such as a generated code.
 */
public final class ManagedConfig {
    public final String value;

    public ManagedConfig(String value) {
        this.value = value;
    }
}
