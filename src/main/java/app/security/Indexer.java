/*
 * Declares index lookups for an arbitrary value and for a Processor.
 */
package app.security;

public interface Indexer {

    int indexOf(Object value);

    int indexOfItem(Processor processor);
}
