/*
 * Declares a size query that may throw DefaultMessage, and a readiness check.
 */
package app.security;

public interface Checkable {
  int size() throws DefaultMessage;

  boolean isReady();
}
