/*
 * Declares a single yes-or-no test applied to a ConfigHash.
 */
package app.security;

public interface Matcher {

    boolean matches(ConfigHash configHash);
}
