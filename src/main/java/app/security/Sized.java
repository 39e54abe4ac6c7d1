/*
 * Adds a size query to the MacEngine contract.
 */
package app.security;

public interface Sized extends MacEngine {
    public abstract int size();

}
