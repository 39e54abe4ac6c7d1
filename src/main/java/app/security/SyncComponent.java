package app.security;

/**
 * Marks a part of the forward-sync handling; it has no methods.
 */
public interface SyncComponent {
}
