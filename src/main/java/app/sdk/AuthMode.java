/*
 * Codes run from 1 to 4 in declaration order. fromCode scans values() in order and returns the
 * first constant whose code matches.
 */
package app.sdk;

/**
 * How an authentication message is to be handled. Each mode maps to a fixed integer code, so a
 * mode can be carried as a number and read back with fromCode.
 */
public enum AuthMode {
	INTERACTIVE(1),

	BACKGROUND(2),

	STANDARD(3),

	DEFERRABLE(4);

	private final int code;

	private AuthMode(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	// create AuthMode from code (reverse lookup)
	public static AuthMode fromCode(int code) {
		for (AuthMode mode : AuthMode.values()) {
			if (mode.getCode() == code) {
				return mode;
			}
		}
		// Any code outside 1 to 4, such as 0 or 5, throws here rather than returning null.
		throw new IllegalArgumentException("Invalid auth mode code");
	}
}
