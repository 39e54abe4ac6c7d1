package app.security;

/**
 * Marker type for the executor that runs SDK work on its background thread.
 */
public interface BackgroundRunner extends TaskExecutor {

}
