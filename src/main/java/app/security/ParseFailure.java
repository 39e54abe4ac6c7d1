package app.security;

/**
 * Unchecked failure carrying only a message.
 */
final class ParseFailure extends RuntimeException {
	ParseFailure(String message) {
		super(message);
	}
}
