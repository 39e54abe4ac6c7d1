package app.security;

/**
 * Unchecked failure carrying only a message.
 */
public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String s) {
        super(s);
    }
}
