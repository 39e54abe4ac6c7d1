/*
 * accept takes no argument, so the decision cannot depend on the entry.
 */
package app.security;

/**
 * Decides whether an EntryIterator keeps an entry in its snapshot.
 */
interface EntryFilter {
    boolean accept();
}
