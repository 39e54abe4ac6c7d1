/*
 * Base Account whose final getNames always throws UnsupportedOperationException, so subclasses
 * cannot supply names.
 */
package app.security;

public abstract class AbstractNamesProvider implements Account {

    @Override
    public final String[] getNames() {
        throw new UnsupportedOperationException();
    }
}
