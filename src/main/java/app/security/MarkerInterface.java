/*
 * Empty interface with no members; it only tags implementing types.
 */
package app.security;

public interface MarkerInterface {
}
