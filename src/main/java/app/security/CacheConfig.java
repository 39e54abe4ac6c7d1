package app.security;

/**
 * Configuration handed to an in-memory data store when it is created.
 */
public class CacheConfig {
}
