/*
 * One query, isActive, that a cursor checks before keeping rows in its cache.
 */
package app.security;

/**
 * A unit of store work a record cursor can be bound to; rows are cached only while it is active.
 */
interface Transaction {
    boolean isActive();
}
