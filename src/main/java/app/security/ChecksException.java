/*
 * Checked exception that keeps an optional cause in its own field; getCause returns it, or null
 * when the one-argument constructor was used.
 */
package app.security;

public class ChecksException extends Exception {
    private Throwable cause;

    public ChecksException(String str) {
        super(str);
    }

    public ChecksException(String str, Throwable th) {
        super(str);
        this.cause = th;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
