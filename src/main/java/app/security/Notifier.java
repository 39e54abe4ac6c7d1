/*
 * Callback contract for delivering a context object together with a string.
 */
package app.security;

public interface Notifier {
    void deliver(ContextDto contextDto, String str);
}
