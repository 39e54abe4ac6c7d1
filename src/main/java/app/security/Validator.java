/*
 * Extends ValueProvider with a yes-or-no check over a Vector.
 */
package app.security;

import java.util.Vector;

public interface Validator extends ValueProvider {

    boolean validate(Vector vector);
}
