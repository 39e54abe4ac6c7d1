package app.security;

import java.io.IOException;

public final class WrappedIOException extends IOException {
	private Throwable cause;

	/**
	 * The cause stays null unless given, and getCause returns this field.
	 */
	WrappedIOException(String message) {
		super(message);
	}

	WrappedIOException(String message, Throwable e) {
		super(message);
		this.cause = e;
	}

	@Override
	public final Throwable getCause() {
		return this.cause;
	}
}
