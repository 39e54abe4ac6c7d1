package app.security;

/**
 * Key parameter holding one boolean switch.
 */
public class FlagHolder implements KeyParameter {
	boolean enabled;

	public FlagHolder(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}
}
