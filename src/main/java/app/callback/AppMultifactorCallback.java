package app.callback;

/**
 * Given with an app multifactor request, to answer it.
 */
public interface AppMultifactorCallback {
}
