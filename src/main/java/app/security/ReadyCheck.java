/*
 * Single-method contract for parts that report, as a boolean, whether they are ready.
 */
package app.security;

interface ReadyCheck {
    boolean isReady();
}
