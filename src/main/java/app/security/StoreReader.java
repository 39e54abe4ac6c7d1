/*
 * Iterates over a store's records: hasNext tells whether next has another record, next fills the
 * caller's object, and unreadable counts the records that failed so far.
 */
package app.security;

/**
 * Reads the records of an open store one by one into the objects it is given.
 */
public interface StoreReader {
    boolean hasNext();

    /**
     * Fills target from the next record and returns that record, with its id, around target.
     */
    Record next(Externalizable target) throws ProbeException;

    /**
     * How many records so far could not be read.
     */
    int unreadable();
}
