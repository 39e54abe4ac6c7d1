/*
 * Immutable. Both strings are fixed at construction, with no null checks.
 */
package app.security;

/**
 * A header an auth answer carries: its name (title) and its value (source).
 */
final class FetchJob {
    final String title;
    final String source;

    FetchJob(String title, String source) {
        this.title = title;
        this.source = source;
    }
}
