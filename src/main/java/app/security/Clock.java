/*
 * Injectable time source, so code that needs the current Date can be given any clock.
 */
package app.security;

import java.util.Date;

/**
 * Source of the current time.
 */
public interface Clock {
    Date now();
}
