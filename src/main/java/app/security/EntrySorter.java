/*
 * order takes no arguments, so every comparison yields the same result.
 */
package app.security;

/**
 * Gives the result EntryIterator's comparator returns for every pair: 0, 1, or -1 for any other
 * value.
 */
interface EntrySorter {
    int order();
}
